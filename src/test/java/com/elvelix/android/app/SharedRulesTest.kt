package com.elvelix.android.app

import android.view.View
import app.api.ApiConfig
import com.elvelix.android.AppTestRunner
import com.elvelix.android.awaitMain
import com.elvelix.android.bean.AddFollowParam
import com.elvelix.android.logIn
import com.elvelix.android.ui.follow_manager.FollowClubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The rules the shared pieces hold, through the screens that use them (an expired session: home/CommentsTest). */
@RunWith(AppTestRunner::class)
class SharedRulesTest {
    @Test
    fun aPagedListShowsEmptyThenFirstAndNextPage() {
        logIn("13800000502")
        val empty = Robolectric.buildActivity(FollowClubActivity::class.java).setup().get()
        awaitMain { empty.loadMoreRecyclerView.state == 2 }
        assertEquals(View.VISIBLE, empty.emptyDataPage2.visibility)
        repeat(21) { ApiConfig.apiService.addFollow(AddFollowParam("C9%03d".format(it), "3")).execute() }
        val list = Robolectric.buildActivity(FollowClubActivity::class.java).setup().get()
        awaitMain { list.loadMoreRecyclerView.state == 0 }
        assertEquals(20, list.dataList.size)
        assertEquals(View.INVISIBLE, list.emptyDataPage2.visibility)
        list.loadMoreRecyclerView.loadMoreListener.onLoadMore()
        awaitMain { list.loadMoreRecyclerView.state == 1 }
        assertEquals(21, list.dataList.size)
        assertFalse(list.refreshLayout.isRefreshing)
    }
}
