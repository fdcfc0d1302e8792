/*
 * Checks the followed-athletes list against a follow made directly through the API. The Mine tab's
 * counter must reach 1, and the list row must show sex, age and weapon. Unfollowing from the
 * athlete's homepage must then empty both the still-open list screen and the backend's follow
 * list. The list stays open while the homepage acts, so its dataList emptying shows that it reacts
 * to the unfollow.
 */
package com.elvelix.android.athlete

import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.AddFollowParam
import com.elvelix.android.bean.GetFollowParam
import com.elvelix.android.ui.follow_manager.FollowPersonActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import java.time.Period

@RunWith(AppTestRunner::class)
class FollowListsTest {
    /** Mine > followed athletes lists the followed athlete; unfollowed on its homepage, it leaves the list. */
    @Test
    fun followedAthletesListedAndUnfollowed() {
        login()
        // The follow is added before the Mine tab starts, so the counter loads with it already in
        // place.
        ApiConfig.apiService.addFollow(AddFollowParam("A5001", "0")).execute()
        val main = mine()
        await { main.findViewById<TextView>(R.id.followed_athlete).text.toString() == "1" }
        main.findViewById<View>(R.id.followed_athlete_layout).performClick()
        val list = next(FollowPersonActivity::class.java)
        assertTrue(shows(list, list.getString(R.string.followed_athlete)))
        // The age is computed from the fixture's birth date, so the expectation moves with today's
        // date. For example, on 1 June 2025 Period.between gives 14 years.
        val age = Period.between(LocalDate.of(2011, 5, 1), LocalDate.now()).years
        val row = row(list.loadMoreRecyclerView, "张小剑")
        assertTrue(row.findViewById<TextView>(R.id.user_info).text.startsWith("男 | ${age}岁 | 花剑"))
        row.performClick()
        val page = next(UserHomepageActivity::class.java)
        await { page.followHelper.followed }
        page.followHelper.followBtn.performClick()
        await { list.dataList.isEmpty() }
        // Uses the same type "0" as the addFollow call above, page 1 of 20. A null datas counts as
        // zero.
        assertEquals(0, ApiConfig.apiService.getFollow(GetFollowParam("0", 1, 20)).execute().body()!!.datas.orEmpty().size)
    }
}
