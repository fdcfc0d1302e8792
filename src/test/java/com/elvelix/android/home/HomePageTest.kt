/*
 * Tests the home tab of MainActivity: its banners, its event list and its shortcut grid, both
 * logged in and logged out. home starts MainActivity and waits until the first page has stopped
 * refreshing and has events. tap finds a shortcut's row by its icon through findFuncIndex, so the
 * tests do not depend on the grid's order.
 */
package com.elvelix.android.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.firstpage.FirstPageFragment
import app.store.AliCloudSession
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.training_camp.TrainingCampActivity
import com.elvelix.android.ui.web.FullScreenWebActivity
import com.elvelix.android.ui.web.WebActivity
import com.elvelix.android.home.HomeSession.await
import com.elvelix.android.home.HomeSession.next
import com.elvelix.android.home.HomeSession.nextName
import com.elvelix.android.home.HomeSession.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class HomePageTest {
    private fun home(): FirstPageFragment {
        val main = HomeSession.main()
        val page = main.supportFragmentManager.fragments.filterIsInstance<FirstPageFragment>().single()
        // Waiting for the refresh to end as well keeps the checks from running against a page that
        // is still loading.
        await { !page.refreshLayout.isRefreshing && page.firstTabFragment.datas.isNotEmpty() }
        return page
    }

    private fun tap(page: FirstPageFragment, icon: Int) =
        row(page.rootView.findViewById<RecyclerView>(R.id.func_list), page.findFuncIndex(icon)).performClick()

    /** The home tab loads its banners and sign-up events (not the finished one); a shortcut opens its screen. */
    @Test
    fun homeShowsBannersEventsAndOpensShortcut() {
        HomeSession.login()
        val page = home()
        assertEquals(View.VISIBLE, page.bannerLayout.visibility)
        assertEquals(View.VISIBLE, page.indicatorLayout.visibility)
        // The third event is left out, so only two codes are listed.
        assertEquals(listOf("E1001", "E1002"), page.firstTabFragment.datas.map { it.sportCode })
        tap(page, R.drawable.icon_training_camp)
        assertEquals(TrainingCampActivity::class.java.name, nextName())
    }

    /** The ranking and video shortcuts open their pages full screen, the encyclopedia in WebActivity. */
    @Test
    fun webShortcutsOpenTheirPages() {
        HomeSession.login()
        val page = home()
        // Each web shortcut opens FullScreenWebActivity with its path appended to the portal
        // address, and each intent is taken with next before the following tap.
        for ((icon, url) in listOf(R.drawable.icon_points_ranking to "points-ranking/", R.drawable.icon_club_rank to "club-ranking/",
                R.drawable.icon_fie to "fie-ranking/", R.drawable.icon_fencing_video1 to "video/")) {
            tap(page, icon)
            val intent = next()!!
            assertEquals(FullScreenWebActivity::class.java.name, intent.component!!.className)
            assertEquals("https://portal.example/fencing/$url", intent.getStringExtra("string_param1"))
        }
        // the show/hide switch (showhide answered "0") lists the encyclopedia
        tap(page, R.drawable.icon_fencing_encyclopedia)
        val intent = next()!!
        // The encyclopedia uses WebActivity, so its address travels as web_url instead of
        // string_param1.
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals("https://portal.example/fencing/chatbot/", intent.getStringExtra("web_url"))
    }

    /** The shortcuts and the search bar are login-gated. */
    @Test
    fun loggedOutShortcutAndSearchOpenLogin() {
        // Clearing the session before home() makes the page load as logged out.
        AliCloudSession.clearSession()
        val page = home()
        page.rootView.findViewById<View>(R.id.first_page_search).performClick()
        // Each gated tap starts the login page instead of its own target.
        assertEquals(LoginActivity::class.java.name, nextName())
        tap(page, R.drawable.icon_club)
        assertEquals(LoginActivity::class.java.name, nextName())
    }
}
