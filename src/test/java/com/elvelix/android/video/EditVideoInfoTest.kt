/*
 * Follows a video from the tab into the player and on to the editor. The editor must start with
 * the current title, refuse a blank title with a toast, and save a new title and remark, which are
 * read back from the backend's play info.
 */
package com.elvelix.android.video

import android.view.View
import app.api.ApiConfig
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.EditVideoInfoActivity
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity
import com.elvelix.android.bean.VideoIdParam
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class EditVideoInfoTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /** The player's "edit" opens the editor; an empty title is refused, a new title and remark are saved. */
    @Test
    fun editTitleAndRemarkFromThePlayer() {
        CloudSupport.login()
        val id = CloudSupport.video("决赛")
        val (main, cloud) = CloudSupport.openCloudTab(1)
        CloudSupport.click(cloud.loadMoreRecyclerView, 0)
        val player = Robolectric.buildActivity(CloudVideoPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        CloudSupport.await { player.playUrl.isNotEmpty() }
        player.findViewById<View>(R.id.right_image).performClick()
        // The editor is built from the intent the player started, so it edits the video being
        // played.
        val edit = Robolectric.buildActivity(EditVideoInfoActivity::class.java, shadowOf(player).nextStartedActivity).setup().get()
        assertEquals("决赛", edit.inputTitleView.text.toString())
        // A single space must count as empty, as the toast check below shows.
        edit.inputTitleView.setText(" ")
        edit.findViewById<View>(R.id.right_txt).performClick()
        assertEquals(edit.getString(R.string.input_title), ShadowToast.getTextOfLatestToast())
        edit.inputTitleView.setText("男子花剑决赛")
        edit.inputDescView.setText("第三局")
        edit.findViewById<View>(R.id.right_txt).performClick()
        // Saving completes later, so the backend is polled until the new title lands, and the
        // remark is checked once after that.
        CloudSupport.await { ApiConfig.errorHandler.getPlayInfo(VideoIdParam(id)).execute().body()!!.datas!!.title == "男子花剑决赛" }
        assertEquals("第三局", ApiConfig.errorHandler.getPlayInfo(VideoIdParam(id)).execute().body()!!.datas!!.remark)
    }
}
