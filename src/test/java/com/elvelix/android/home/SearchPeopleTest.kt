/*
 * Tests SearchUserActivity, opened either from the home search bar or built directly, after a
 * fresh login. A search runs when the input's search editor action fires, and results are read
 * from the tab fragments' userList. The region filter goes through the province/city picker, its
 * result handed back by hand, and is confirmed with sure before the list is checked.
 */
package com.elvelix.android.home

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity
import org.robolectric.Shadows.shadowOf
import android.view.inputmethod.EditorInfo
import app.firstpage.FirstPageFragment
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.home.HomeSession.await
import com.elvelix.android.home.HomeSession.next
import com.elvelix.android.home.HomeSession.row
import com.elvelix.android.ui.search.SearchUserActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SearchPeopleTest {
    /** The home search bar opens people search; a name finds the athlete, whose row opens the homepage. */
    @Test
    fun searchFromHomeOpensAthleteHomepage() {
        HomeSession.login()
        val main = HomeSession.main()
        val home = main.supportFragmentManager.fragments.filterIsInstance<FirstPageFragment>().single()
        home.rootView.findViewById<View>(R.id.first_page_search).performClick()
        val search: SearchUserActivity = HomeSession.open(next()!!)
        // At least three users come back before any name is typed.
        await { search.allFragment.userList.size >= 3 }
        search.inputUserView.setText("张小剑")
        // The search is triggered by sending the search editor action after the text is set.
        search.inputUserView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { search.allFragment.userList.map { it.name } == listOf("张小剑") }
        row(search.allFragment.searchUserRecyclerView, 0).performClick()
        val intent = next()!!
        assertEquals(UserHomepageActivity::class.java.name, intent.component!!.className)
        // The homepage receives the athlete's code as string_param1.
        assertEquals("A5001", intent.getStringExtra("string_param1"))
    }

    /** The athlete tab lists athletes only; a name nobody has leaves the empty page. */
    @Test
    fun tabsFilterByRoleAndEmptyResultShowsEmptyPage() {
        HomeSession.login()
        val search = org.robolectric.Robolectric.buildActivity(SearchUserActivity::class.java).setup().get()
        // Tab 2 holds coachFragment; waiting on initialized as well keeps the check off a tab that
        // has not loaded.
        search.tabLayout.getTabAt(2)!!.select()
        await { search.coachFragment.initialized && search.coachFragment.userList.isNotEmpty() }
        // Every listed user has usertype 1.
        assertEquals(setOf("1"), search.coachFragment.userList.map { it.usertype }.toSet())
        search.inputUserView.setText("无此人")
        search.inputUserView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { search.coachFragment.userList.isEmpty() && search.coachFragment.emptyDataPage.visibility == View.VISIBLE }
    }

    /** The region filter: a city picked in the province/city picker keeps the people of that city. */
    @Test
    fun regionFilter() {
        HomeSession.login()
        val search = org.robolectric.Robolectric.buildActivity(SearchUserActivity::class.java).setup().get()
        await { search.allFragment.userList.isNotEmpty() }
        search.searchFilterLayout.findViewById<View>(R.id.select_address).performClick()
        val request = next()!!
        // The picker is started from the captured request so that its result can be handed back to
        // search.
        val picker: SelectProvinceCity1Activity = HomeSession.open(request)
        await { picker.provinces.size == 3 }
        row(picker.findViewById<RecyclerView>(R.id.city_list), 2).performClick() // 广东省
        // Child 0 is the first city here, since this picker's chips have no leading entry, unlike
        // those of SelectProvinceCityActivity.
        picker.flowView.getChildAt(0).performClick() // 广州市
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The picked province and city show in the filter layout as soon as the result arrives.
        assertEquals("广东省·广州市", search.searchFilterLayout.addressView.text.toString())
        // Confirming the filter with sure reloads the list, which then keeps only A5002.
        search.searchFilterLayout.findViewById<View>(R.id.sure).performClick()
        await { search.allFragment.userList.map { it.registerCode } == listOf("A5002") }
    }
}
