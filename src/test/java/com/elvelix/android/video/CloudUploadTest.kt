/*
 * Exercises the phone album button of the video tab: its gates and one full upload. In the first
 * test, a never-VIP user accepts the trial offer. The picker is then answered with a built result
 * for a cache file, an album is chosen in AlbumListDialog, and the test waits for that file's
 * upload_video row to reach status 3 before listing the album on the backend. The second test sets
 * VipStatus and GuideUtils space fields directly to reach the buy-VIP and out-of-space branches,
 * and nothing is uploaded.
 */
package com.elvelix.android.video

import android.app.Activity
import android.content.Intent
import app.api.ApiConfig
import app.dialog.AlbumListDialog
import app.ui.vip.VipStatus
import app.guide.GuideUtils
import app.ui.common.NoticeDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.transfer.TransferActivity
import com.elvelix.android.bean.GetVideoListParam
import com.elvelix.android.ui.vip.BuyVipActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AppTestRunner::class)
class CloudUploadTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /** What the phone album picker hands back for one video file. */
    private fun picked(file: File) = Intent().putExtra("select_media", JSONObject().put("selectVideo", true)
        .put("isMultiple", false).put("limitMaxCount", false).put("maxCount", 1)
        .put("mediaJsonArray", JSONArray().put(JSONObject().put("path", file.path).put("width", 640).put("height", 360)
            .put("size", file.length()).put("addTime", 0).put("modifyTime", 0).put("isVideo", true)
            .put("duration", 12000).put("durationInfo", "00:12").put("pos", 0))).toString())

    /** A never-VIP user is offered the trial; once on it, a picked phone video goes to the chosen
     *  album through the upload queue (upload_video row done) and the transfer button opens the queue. */
    @Test
    fun phoneVideoUploadsAfterTheTrial() {
        CloudSupport.login()
        val album = CloudSupport.album("训练")
        // One item is awaited, the album created above.
        val (main, cloud) = CloudSupport.openCloudTab(1)
        cloud.phoneAlbum.performClick()
        val offer = ShadowDialog.getLatestDialog()
        // Accepting the offer starts the trial, and the wait that follows holds until VipStatus
        // shows the trial values.
        offer.findViewById<android.view.View>(R.id.sure).performClick()
        CloudSupport.await { VipStatus.vipType == "2" && VipStatus.vipStatus == "0" }

        // A 3000-byte file in the app cache plays the phone video, and its path is what the upload
        // row is matched on below.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "match1.mp4").apply { writeBytes(ByteArray(3000)) }
        // Permissions are granted before the second tap, which is expected to start the picker for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        cloud.phoneAlbum.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked(file))
        // Exactly one album dialog must be showing after the pick.
        val albums = ShadowDialog.getShownDialogs().filterIsInstance<AlbumListDialog>().single()
        // Two entries are awaited, and position 1 is taken as the album created above, which the
        // listing check confirms.
        CloudSupport.await { albums.albums.size == 2 }
        CloudSupport.click(albums.findViewById(R.id.album_list_view), 1)
        CloudSupport.await {
            DreamApp.primaryHelper.queryUploadVideos("select * from upload_video").singleOrNull { it.path == file.path }?.status == 3
        }
        val listed = ApiConfig.errorHandler.getVideoList(GetVideoListParam("", album, 1, 20)).execute().body()!!.datas!!.videolist!!
        // The album must hold only the uploaded file, titled by its name without the .mp4
        // extension.
        assertEquals(listOf("match1"), listed.map { it.title })

        main.findViewById<android.view.View>(R.id.transfer_data).performClick()
        assertEquals(TransferActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The upload's gates: a lapsed VIP goes to buy VIP; a VIP whose space is used up is offered more space. */
    @Test
    fun lapsedVipAndFullSpaceStopTheUpload() {
        CloudSupport.login()
        val (main, cloud) = CloudSupport.openCloudTab(0)
        // Waiting for the launcher's refresh first keeps it from overwriting the vipType set on
        // the next line.
        CloudSupport.await { VipStatus.vipStatus == "1" } // the launcher's VIP refresh has landed
        // vipStatus stays "1" from the refresh, and with vipType "2" the tap must lead to buy VIP.
        VipStatus.vipType = "2"
        cloud.phoneAlbum.performClick()
        assertEquals(BuyVipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        VipStatus.vipType = "1"
        VipStatus.vipStatus = "0"
        // Used space equal to total space is the full case.
        GuideUtils.usedSpace = GuideUtils.totalSpace
        cloud.phoneAlbum.performClick()
        assertEquals(cloud.getString(R.string.space_not_enough_buy_space),
            (ShadowDialog.getLatestDialog() as NoticeDialog).confirmInfoView.text.toString())
        // nextStartedActivity was already taken for the buy-VIP check, so null here means the
        // full-space tap started nothing and only showed the dialog.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
