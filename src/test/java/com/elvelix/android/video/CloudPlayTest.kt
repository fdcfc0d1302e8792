/*
 * Follows a cloud video past the tap: the player loading its address, a download run twice, and an
 * album invitation notice. The download case grants the media write permissions first. It then
 * runs the picker's download entry twice, each time waiting for one more download_video row with
 * status 3, before checking the file size. The invitation case shares an album from its owner to a
 * second user, switches the session to that user, and follows the notice from the message screen
 * into the album.
 */
package com.elvelix.android.video

import app.api.ApiConfig
import app.avatar.BaseFragment
import app.ui.common.PickerDialog
import app.util.ToastUtils
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity
import com.elvelix.android.ali_video.ui.msg.VideoMsgActivity
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity
import com.elvelix.android.bean.AddAlbumMemberParam
import com.elvelix.android.bean.SetAlbumShareParam
import app.video.notify.SystemMessageFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppTestRunner::class)
class CloudPlayTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /** A video tapped in my space opens the player, which loads its play address from the backend. */
    @Test
    fun videoOpensInThePlayer() {
        CloudSupport.login()
        val id = CloudSupport.video("决赛")
        // One item is awaited, the single uploaded video.
        val (main, cloud) = CloudSupport.openCloudTab(1)
        CloudSupport.click(cloud.loadMoreRecyclerView, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CloudVideoPlayerActivity::class.java.name, intent.component!!.className)
        val player = Robolectric.buildActivity(CloudVideoPlayerActivity::class.java, intent).setup().get()
        CloudSupport.await { player.playUrl.isNotEmpty() }
        // The expected address joins the backend address with the id that the upload returned.
        assertEquals(Backend.address() + "/vod/" + id, player.playUrl)
        assertEquals("决赛", player.videoTitleView.text.toString())
    }

    /** A video downloaded again from my space (its file already in the download folder) is saved whole, not appended to. */
    @Test
    fun videoDownloadedAgainIsSavedWhole() {
        CloudSupport.login()
        // 4096 bytes, so a second download appended to the first would leave 8192, while a whole
        // save leaves 4096.
        CloudSupport.video("再下载", bytes = 4096)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BaseFragment.MEDIA_WRITE_PERMISSIONS)
        val (_, cloud) = CloudSupport.openCloudTab(1)
        for (times in 1..2) {
            CloudSupport.click(cloud.loadMoreRecyclerView, 0, R.id.more)
            (ShadowDialog.getLatestDialog() as PickerDialog).listView.performItemClick(null, 1, 1) // "download"
            // The count must reach times, so the second pass waits for a second finished row
            // rather than the first one counting again.
            CloudSupport.await { DreamApp.primaryHelper.queryDownloads("select * from download_video").count { it.status == 3 } == times }
        }
        assertEquals(4096L, File(ToastUtils.downloadDir, "再下载.mp4").length())
    }

    /** An album invitation shows under the bell's "other" notices; tapping it opens the album, read. */
    @Test
    fun invitationNoticeOpensTheAlbum() {
        // guest registers first, and the next login makes the album's owner the session user.
        val guest = CloudSupport.login()
        CloudSupport.login()
        val album = CloudSupport.album("队内共享")
        ApiConfig.errorHandler.addFolderShared(SetAlbumShareParam(album, "1")).execute()
        ApiConfig.errorHandler.addSharedMember(AddAlbumMemberParam(album, guest.userid!!)).execute()
        // guest becomes the session user only now, so the launcher started next reads guest's
        // notices.
        CloudSupport.use(guest)
        val (main, _) = CloudSupport.openCloudTab(0)
        main.findViewById<android.view.View>(R.id.video_msg).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val msgs = Robolectric.buildActivity(VideoMsgActivity::class.java, intent).setup().get()
        msgs.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        lateinit var other: SystemMessageFragment
        CloudSupport.await {
            // The fragment may not exist yet after the tab is selected, so it is looked up inside
            // the poll, and returning false keeps waiting.
            other = msgs.supportFragmentManager.fragments.filterIsInstance<SystemMessageFragment>().firstOrNull()
                ?: return@await false
            other.messages.size == 1
        }
        CloudSupport.click(other.loadMoreRecyclerView, 0)
        val open = shadowOf(msgs).nextStartedActivity
        assertEquals(CloudSubAlbumActivity::class.java.name, open.component!!.className)
        assertEquals(album, open.getStringExtra("string_param1"))
        // Opening the notice must clear it on the backend, polled until the cloud unread count is
        // 0.
        CloudSupport.await { ApiConfig.errorHandler.getVideoUnreadData().execute().body()!!.datas!!.cloud_count == 0 }
    }
}
