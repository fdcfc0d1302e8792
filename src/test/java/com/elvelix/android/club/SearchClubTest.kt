/*
 * Drives SearchClubActivity's filters and checks the remaining clubs by regcode. Type and weapon
 * entries narrow the list, a city handed back as the area picker's result filters by place, and
 * tapping the last row opens the club homepage; a name with no match shows the empty page. Every
 * step waits with await, because the list reloads asynchronously after each change, and the first
 * three-club load must finish before any filter is touched.
 */
package com.elvelix.android.club

import android.app.Activity
import android.content.Intent
import android.view.View
import com.elvelix.android.R

import com.elvelix.android.ui.club.homepage.ClubHomepageActivity
import com.elvelix.android.ui.club.search.SearchClubActivity
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import com.elvelix.android.AppTestRunner

/** Find clubs by type, weapon, area and name; a row opens the club's homepage. */
@RunWith(AppTestRunner::class)
class SearchClubTest {
    /**
     * Order counts: the comparisons check the regcodes in the order listed, not as a set.
     */
    private fun names(a: SearchClubActivity) = a.clubList.map { it.regcode }

    @Test
    fun filtersNarrowTheListAndARowOpensTheHomepage() {
        val a = launch<SearchClubActivity>()
        await { a.clubList.size == 3 }
        pick(a.findViewById(R.id.select_type), 1, R.id.recycler_view)
        await { names(a) == listOf("C1001", "C1002") }
        pick(a.findViewById(R.id.select_sword_layout), 3, R.id.recycler_view)
        await { names(a) == listOf("C1001") }
        // Entry 0 lifts the weapon filter while the type filter still holds, so the two type
        // matches come back.
        pick(a.findViewById(R.id.select_sword_layout), 0, R.id.recycler_view)
        await { a.clubList.size == 2 }

        a.findViewById<View>(R.id.select_area).performClick()
        val area = shadowOf(a).nextStartedActivityForResult
        assertEquals(SelectProvinceCity1Activity::class.java.name, area.intent.component!!.className)
        // The picker is never run; its reply is handed straight back, and city 440100 together
        // with the type filter leaves only C1002.
        shadowOf(a).receiveResult(area.intent, Activity.RESULT_OK,
            Intent().putExtra("city_name", "广州市").putExtra("city_code", "440100"))
        await { names(a) == listOf("C1002") }
        assertEquals("广州市", a.areaNameView.text.toString())

        clickRow(a.loadMoreRecyclerView, 0)
        val open = started(a)!!
        assertEquals(ClubHomepageActivity::class.java.name, open.component!!.className)
        // The homepage receives the tapped club's regcode as string_param1.
        assertEquals("C1002", open.getStringExtra("string_param1"))
    }

    @Test
    fun aNameNothingMatchesShowsTheEmptyPage() {
        val a = launch<SearchClubActivity>()
        await { a.clubList.size == 3 }
        a.inputNameView.setText("不存在的俱乐部")
        await { a.clubList.isEmpty() && a.emptyDataPage.visibility == View.VISIBLE }
    }
}
