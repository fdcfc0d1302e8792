package com.elvelix.android.video

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.vip.VipStatus
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.ali_video.ui.video_home.SearchAppUserActivity
import com.elvelix.android.bean.AlbumIdParam
import com.elvelix.android.ui.vip.BuyVipActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AlbumManagerTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /** Job 77: an album's "more" opens its manager; sharing needs VIP (lapsed: buy VIP), then it is
     *  shared and the "add" cell's user search brings in a member. */
    @Test
    fun shareAlbumAndAddAMember() {
        val guest = CloudSupport.login()
        CloudSupport.login()
        val album = CloudSupport.album("队内")
        val (main, cloud) = CloudSupport.openCloudTab(1)
        CloudSupport.await { VipStatus.vipStatus == "1" } // the launcher's VIP refresh: never a VIP
        CloudSupport.click(cloud.loadMoreRecyclerView, 0, R.id.more)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(album, intent.getStringExtra("string_param1"))
        val manager = Robolectric.buildActivity(AlbumManagerActivity::class.java, intent).setup().get()
        manager.findViewById<android.view.View>(R.id.share_layout).performClick()
        assertEquals(BuyVipActivity::class.java.name, shadowOf(manager).nextStartedActivity.component!!.className)

        ApiConfig.errorHandler.startTryVip().execute()
        VipStatus.vipType = "2" // as the refresh after the trial sets it
        VipStatus.vipStatus = "0"
        manager.findViewById<android.view.View>(R.id.share_layout).performClick()
        CloudSupport.await { manager.isShared }
        val members = manager.findViewById<RecyclerView>(R.id.member_list)
        CloudSupport.click(members, members.adapter!!.itemCount - 1) // the "add" cell after the members
        val search = shadowOf(manager).nextStartedActivityForResult
        assertEquals(SearchAppUserActivity::class.java.name, search.intent.component!!.className)
        shadowOf(manager).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("user_id", guest.userid))
        CloudSupport.await { members.adapter!!.itemCount == 3 }
        val shared = ApiConfig.errorHandler.getSingleCategory(AlbumIdParam(album)).execute().body()!!.datas!!
        assertEquals("1", shared.is_shared)
        assertEquals(guest.userid, shared.members!!.last().userid)
    }
}
