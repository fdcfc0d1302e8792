/*
 * Tests the competitions tab of MainActivity and two screens reached from it, judging results by
 * the sportCode order of competitionList. tab logs in, starts MainActivity, switches to the tab
 * and waits for its fragment to show three competitions. It also keeps main, which
 * provinceAndCityFilter needs to hand the picker's result back. Dropdown filters are chosen with
 * pickInPopup on the popup that showed last, so each selector is tapped open right before its
 * entry is picked.
 */
package com.elvelix.android.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.competition.ui.CompetitionSearchFragment
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.home.HomeSession.await
import com.elvelix.android.home.HomeSession.next
import com.elvelix.android.home.HomeSession.row
import com.elvelix.android.ui.competition_page.CompetitionActivity
import com.elvelix.android.ui.competition_page.MyFollowCompetitionActivity
import com.elvelix.android.ui.main.MainActivity
import com.elvelix.android.ui.select_address.SelectProvinceCityActivity
import com.elvelix.android.ui.web.FullScreenWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class CompetitionListTest {
    /**
     * Set only by tab, so a test that never calls tab must not read it.
     */
    private lateinit var main: MainActivity

    /** The competitions tab as a logged-in user opens it, loaded. */
    private fun tab(): CompetitionSearchFragment {
        HomeSession.login()
        main = HomeSession.main()
        main.findViewById<View>(R.id.competition_page_tag).performClick()
        var page: CompetitionSearchFragment? = null
        await {
            // The fragment is looked up on every pass because it may not be attached yet right
            // after the tab click.
            page = main.supportFragmentManager.fragments.filterIsInstance<CompetitionSearchFragment>().singleOrNull()
            page?.competitionList?.size == 3
        }
        return page!!
    }

    private fun codes(page: CompetitionSearchFragment) = page.competitionList.map { it.sportCode }

    /** Filter by status, search a name, open the competition page; the keyword goes to the search history. */
    @Test
    fun filterSearchAndOpenCompetition() {
        val page = tab()
        assertEquals(listOf("E1001", "E1002", "E1003"), codes(page))
        page.requireView().findViewById<View>(R.id.select_competition_status).performClick()
        pickInPopup(2) // sign-up open
        await { codes(page) == listOf("E1001") }
        page.requireView().findViewById<View>(R.id.select_competition_status).performClick()
        // Entry 0 clears the status filter, so only the name search decides the result.
        pickInPopup(0)
        page.inputNameView.setText("广州")
        await { codes(page) == listOf("E1002") }
        // E1002 is the only row left; it opens full screen with the competition's intro page as
        // string_param1.
        row(page.loadMoreRecyclerView, 0).performClick()
        val intent = next()!!
        assertEquals(FullScreenWebActivity::class.java.name, intent.component!!.className)
        assertEquals("https://competition.example/fencing/game-intro/?sportcode=E1002", intent.getStringExtra("string_param1"))
        // The searched word is expected in the history list once the search has run.
        assertTrue(page.historyView.dataManager.wordList.contains("广州"))
    }

    /** The date range keeps competitions that overlap it; type and level filters hold together; a filter nothing
     * matches shows the empty page. */
    @Test
    fun dateTypeAndLevelFiltersAndEmptyResult() {
        val page = tab()
        page.requireView().findViewById<View>(R.id.select_competition_time).performClick()
        val dates = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        dates.findViewById<View>(R.id.one_month).performClick()
        // E1003 falls outside the one-month range and drops out.
        await { codes(page) == listOf("E1001", "E1002") }
        // Reset brings back all three competitions before the type filter, so the filters below
        // start from the full list.
        dates.findViewById<View>(R.id.reset).performClick()
        await { page.competitionList.size == 3 }
        page.requireView().findViewById<View>(R.id.select_competition_type).performClick()
        pickInPopup(2) // local
        await { codes(page) == listOf("E1002", "E1003") }
        page.requireView().findViewById<View>(R.id.select_competition_level).performClick()
        pickInPopup(4) // C
        // Type and level combine: local with level C leaves only E1003.
        await { codes(page) == listOf("E1003") }
        page.requireView().findViewById<View>(R.id.select_competition_level).performClick()
        // Changing the level replaces C while the local type still holds, so nothing matches.
        pickInPopup(1) // A1: the national event is not local
        await { page.competitionList.isEmpty() && page.emptyDataPage.visibility == View.VISIBLE }
    }

    /** The address filter opens the province/city picker; the chosen city filters the list. */
    @Test
    fun provinceAndCityFilter() {
        val page = tab()
        page.requireView().findViewById<View>(R.id.select_competition_address).performClick()
        val request = next()!!
        // The picker is built from the intent the tab started, so its result can be handed back
        // against that same request.
        val picker = Robolectric.buildActivity(SelectProvinceCityActivity::class.java, request).setup().get()
        await { picker.provinces.size == 3 }
        row(picker.findViewById<RecyclerView>(R.id.city_list), 2).performClick() // 广东省
        // The city chips start with one entry before the cities, so child 1 is 广州市.
        assertEquals(listOf("全部", "广州市", "深圳市"), (0 until picker.flowView.childCount).map { (picker.flowView.getChildAt(it) as TextView).text.toString() })
        picker.flowView.getChildAt(1).performClick()
        assertTrue(picker.isFinishing)
        // The result goes to main, the activity that started the picker, so the fragment inside it
        // applies the city.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        await { codes(page) == listOf("E1002") }
        assertEquals("广东省·广州市", page.requireView().findViewById<TextView>(R.id.competition_address_name).text.toString())
    }

    /** A competition followed on its page is listed under "my follow", opened from the competitions tab. */
    @Test
    fun myFollowedCompetitions() {
        val page = tab()
        // The follow is made through the backend directly, as the competition page would make it,
        // before the list is opened.
        HomeSession.post("8023/addfollow", """{"regcode":"E1003","usertype":"4"}""")
        page.followCompetitionView.performClick()
        val follows: MyFollowCompetitionActivity = HomeSession.open(next()!!)
        await { follows.items.isNotEmpty() }
        assertEquals(listOf("E1003"), follows.items.map { it.sportCode })
    }

    /** The competition picker of the video editor returns the chosen competition. */
    @Test
    fun pickerReturnsCompetition() {
        HomeSession.login()
        // bool_param true opens the list as a picker: a row tap sets a result and finishes instead
        // of starting a page.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), CompetitionActivity::class.java).putExtra("bool_param", true)
        val picker = Robolectric.buildActivity(CompetitionActivity::class.java, intent).setup().get()
        await { picker.competitionList.size == 3 }
        row(picker.loadMoreRecyclerView, 1).performClick()
        assertTrue(picker.isFinishing)
        assertEquals("E1002", shadowOf(picker).resultIntent.getStringExtra("sport_code"))
        // Picking starts no activity.
        assertEquals(null, next())
    }
}
