/*
 * Walks one album through its manager screen. Three fresh users are registered, and the last login
 * owns the album. Sharing is first refused to a non-VIP and sends it to buy VIP. After the trial
 * is started on the backend and VipStatus is set to the post-trial values, sharing succeeds. A
 * member is then picked through the user search, whose result is handed back to the manager by
 * hand. The backend is read to confirm the shared flag, member order and finally the deletion.
 * Every step waits through CloudSupport.await, because the screens load over HTTP and through
 * delayed posts.
 */
package com.elvelix.android.video

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.common.BottomSheet
import app.ui.vip.VipStatus
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.httpIdle
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.ali_video.ui.video_home.SearchAppUserActivity
import com.elvelix.android.bean.AlbumIdParam
import com.elvelix.android.ui.vip.BuyVipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class AlbumManagerTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /** An album's "more" opens its manager; sharing needs VIP (lapsed: buy VIP), then it is
     *  shared with its owner as first member, the "add" cell's user search brings in a member, and the
     *  album is deleted. */
    @Test
    fun shareAlbumAddAMemberAndDeleteIt() {
        // Each login registers a new number and becomes the session user, so other and guest only
        // exist to be found by search, and the third login owns the album.
        val other = CloudSupport.login()
        val guest = CloudSupport.login()
        CloudSupport.login()
        val album = CloudSupport.album("队内")
        // One item is awaited, the album just created.
        val (main, cloud) = CloudSupport.openCloudTab(1)
        CloudSupport.await { VipStatus.vipStatus == "1" } // the launcher's VIP refresh: never a VIP
        CloudSupport.click(cloud.loadMoreRecyclerView, 0, R.id.more)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(album, intent.getStringExtra("string_param1"))
        val manager = Robolectric.buildActivity(AlbumManagerActivity::class.java, intent).setup().get()
        manager.findViewById<android.view.View>(R.id.share_layout).performClick()
        assertEquals(BuyVipActivity::class.java.name, shadowOf(manager).nextStartedActivity.component!!.className)

        // The trial is started by calling the service directly, not through any screen.
        ApiConfig.errorHandler.startTryVip().execute()
        val members = manager.findViewById<RecyclerView>(R.id.member_list)
        // the manager's first load (the owner, then "add") and the launcher's VIP refreshes are in
        CloudSupport.await { members.adapter!!.itemCount == 2 && httpIdle() }
        // Draining the main looper here lets queued callbacks run now rather than after, so they
        // cannot overwrite the VipStatus values set next.
        shadowOf(Looper.getMainLooper()).idle()
        VipStatus.vipType = "2" // as the refresh after the trial sets it
        VipStatus.vipStatus = "0"
        manager.findViewById<android.view.View>(R.id.share_layout).performClick()
        CloudSupport.await { manager.isShared && members.adapter!!.itemCount == 2 }
        // Position 1 is the "add" cell that follows the owner at position 0.
        CloudSupport.click(members, 1)
        val search = shadowOf(manager).nextStartedActivityForResult
        assertEquals(SearchAppUserActivity::class.java.name, search.intent.component!!.className)
        val finder = Robolectric.buildActivity(SearchAppUserActivity::class.java, search.intent).setup().get()
        val found = finder.findViewById<RecyclerView>(R.id.recycler_view)
        // Each number is searched in turn, waiting until that user's nickname fills the first row,
        // so when the loop ends row 0 holds guest and the click below adds guest.
        for (user in listOf(other, guest)) {
            finder.findViewById<EditText>(R.id.input_key).setText(user.tel)
            CloudSupport.await { found.findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById<TextView>(R.id.name)?.text?.toString() == user.nickname }
        }
        CloudSupport.click(found, 0)
        // The search screen's result code and intent are delivered to the manager by hand, because
        // the two activities were built separately.
        shadowOf(manager).receiveResult(search.intent, shadowOf(finder).resultCode, shadowOf(finder).resultIntent)
        CloudSupport.await { members.adapter!!.itemCount == 3 }
        val shared = ApiConfig.errorHandler.getSingleCategory(AlbumIdParam(album)).execute().body()!!.datas!!
        assertEquals("1", shared.is_shared)
        // The added member must come last, after the owner.
        assertEquals(guest.userid, shared.members!!.last().userid)

        manager.findViewById<View>(R.id.delete_album).performClick()
        (ShadowDialog.getLatestDialog() as BottomSheet).findViewById<View>(R.id.sure).performClick()
        // Deletion both finishes the manager and shows the success toast, and the backend listing
        // must then lack the album's id.
        CloudSupport.await { manager.isFinishing && ShadowToast.showedToast(manager.getString(R.string.del_success)) }
        assertTrue(ApiConfig.errorHandler.getCategories().execute().body()!!.datas!!.none { it.categoryid == album })
    }
}
