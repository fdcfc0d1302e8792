/*
 * Drives FollowClubActivity to check the paged list the screens share: an empty result shows the
 * empty page, a full first page and then the next page fill the list, and a failed request shows
 * the check-network page with a toast. The list's state is read as a number: 2 after the empty
 * result, 0 after a first page, 1 after the next page and 3 after the error.
 */
package com.elvelix.android.app

import android.view.View
import app.api.ApiConfig
import com.elvelix.android.AppTestRunner
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.bean.AddFollowParam
import com.elvelix.android.logIn
import com.elvelix.android.ui.follow_manager.FollowClubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The rules the shared pieces hold, through the screens that use them (an expired session: home/CommentsTest). */
@RunWith(AppTestRunner::class)
class SharedRulesTest {
    @Test
    fun aPagedListShowsEmptyThenFirstAndNextPage() {
        logIn("13800000502")
        val empty = Robolectric.buildActivity(FollowClubActivity::class.java).setup().get()
        awaitMain { empty.loadMoreRecyclerView.state == 2 }
        assertEquals(View.VISIBLE, empty.emptyDataPage2.visibility)
        // Ids run C9000 to C9020 through the %03d pad: 21 follows, one more than the 20 a first
        // page shows, so the next page holds exactly one.
        repeat(21) { ApiConfig.apiService.addFollow(AddFollowParam("C9%03d".format(it), "3")).execute() }
        val list = Robolectric.buildActivity(FollowClubActivity::class.java).setup().get()
        awaitMain { list.loadMoreRecyclerView.state == 0 }
        assertEquals(20, list.dataList.size)
        assertEquals(View.INVISIBLE, list.emptyDataPage2.visibility)
        // Calls the load-more listener directly, without any scroll.
        list.loadMoreRecyclerView.loadMoreListener.onLoadMore()
        awaitMain { list.loadMoreRecyclerView.state == 1 }
        assertEquals(21, list.dataList.size)
        assertFalse(list.refreshLayout.isRefreshing)
    }

    @Test
    fun aNetworkErrorShowsTheCheckNetworkPage() {
        logIn("13800000503")
        val live = ApiConfig.apiService
        // The services as DreamApp builds them, on a port where nothing answers.
        ApiConfig.apiService = retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(ApiConfig.createHttpClient()))
            .build().create(app.api.ApiService::class.java)
        // The finally puts the live service back so later tests reach the backend again.
        try {
            val list = Robolectric.buildActivity(FollowClubActivity::class.java).setup().get()
            awaitMain { list.checkNetworkLayout.visibility == View.VISIBLE }
            assertEquals(3, list.loadMoreRecyclerView.state)
            assertEquals(DreamApp.getLocalizedString(R.string.network_not_good_try_again_later), ShadowToast.getTextOfLatestToast())
        } finally {
            ApiConfig.apiService = live
        }
    }
}
