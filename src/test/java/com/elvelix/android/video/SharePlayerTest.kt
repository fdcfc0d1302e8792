/*
 * Covers comments in the shared player. Two users post one comment each through apiService, then
 * the owner's session is restored. The video opens in CloudVideoPlayerShareActivity with both
 * comments listed newest first. A third comment is written through WriteCommentDialog. The other
 * user's comment is then blocked through its row's more menu and a confirm dialog.
 */
package com.elvelix.android.video

import android.view.View
import android.widget.EditText
import app.api.ApiConfig
import app.comment.WriteCommentDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.AddCommentParam
import com.elvelix.android.bean.GetCommentParam
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class SharePlayerTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /**
     * A video with comments opens in the shared player, which lists them, posts a new one and, once another
     * user's comment is blocked, reloads without it.
     */
    @Test
    fun commentedVideoListsTakesAndBlocksComments() {
        val owner = CloudSupport.login()
        val id = CloudSupport.video("决赛")
        ApiConfig.apiService.addComment(AddCommentParam(id, "第一剑漂亮", emptyList())).execute()
        // A second login makes a different user the author of the next comment.
        CloudSupport.login()
        ApiConfig.apiService.addComment(AddCommentParam(id, "别人的评论", emptyList())).execute()
        CloudSupport.use(owner)
        val (main, cloud) = CloudSupport.openCloudTab(1)
        CloudSupport.click(cloud.loadMoreRecyclerView, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CloudVideoPlayerShareActivity::class.java.name, intent.component!!.className)
        val player = Robolectric.buildActivity(CloudVideoPlayerShareActivity::class.java, intent).setup().get()
        CloudSupport.await { player.comments.size == 2 }
        // Newest first: the other user's comment was posted after the owner's.
        assertEquals(listOf("别人的评论", "第一剑漂亮"), player.comments.map { it.content })
        player.findViewById<View>(R.id.write_comment).performClick()
        // The last WriteCommentDialog in the shown list is taken, so earlier dialogs still listed
        // there are ignored.
        val write = ShadowDialog.getShownDialogs().filterIsInstance<WriteCommentDialog>().last()
        write.findViewById<EditText>(R.id.input_comment).setText("收官漂亮")
        write.findViewById<View>(R.id.send).performClick()
        CloudSupport.await { player.comments.size == 3 }
        val stored = ApiConfig.apiService.getComment(GetCommentParam(id, "0", 1, 20)).execute().body()!!.datas!!.datas!!
        // The backend's stored list must put the new comment first.
        assertEquals("收官漂亮", stored[0].content)
        // List rows are one ahead of comment indexes, so the comment at index i is at position i +
        // 1.
        CloudSupport.click(player.loadMoreRecyclerView, 1 + player.comments.indexOfFirst { it.content == "别人的评论" }, R.id.more_func)
        // Entry 2 of the more menu is used here, and the sure button that follows confirms it.
        CloudSupport.click(player.moreFuncDialog.findViewById(R.id.recycler_view), 2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        CloudSupport.await { player.comments.map { it.content } == listOf("收官漂亮", "第一剑漂亮") }
        assertEquals(player.getString(R.string.shield_success), ShadowToast.getTextOfLatestToast())
    }
}
