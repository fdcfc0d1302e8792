/*
 * Checks ClubHomepageActivity opened for club C1001: the name and medal counts in its header, and
 * what each pager tab loads and opens. A helper switches the pager to a tab and waits until that
 * tab's list holds an exact row count, the load-more footer included. A second test recreates the
 * club homepage and a referee's homepage. It checks that the fragments the pager restored are the
 * ones the activity uses, and that their data loads again.
 */
package com.elvelix.android.club

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.user.competition.MedalInfoDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R

import com.elvelix.android.ui.club.homepage.ClubHomepageActivity
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The club homepage's header and its six tabs, as the search list opens it. */
@RunWith(AppTestRunner::class)
class ClubHomepageTest {
    /**
     * Each tab fragment keeps its list under the id recycler_view.
     */
    private fun list(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.recycler_view)

    /**
     * Switching tabs can create the fragment later, so the wait covers both its view and an exact
     * row count.
     */
    private fun open(a: ClubHomepageActivity, tab: Int, f: Fragment, rows: Int): RecyclerView {
        a.viewPager.currentItem = tab
        await { f.view != null && list(f).adapter!!.itemCount == rows }
        return list(f)
    }

    @Test
    fun headerAndTabsShowTheClubsData() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ClubHomepageActivity::class.java).putExtra("string_param1", "C1001")
        val a = launch<ClubHomepageActivity>(intent)
        // The header has loaded once the gold count reads "1".
        await { a.findViewById<TextView>(R.id.gold_medal_count).text.toString() == "1" }
        assertTrue(a.findViewById<TextView>(R.id.name).text.toString().contains("北京剑锋击剑俱乐部"))
        assertEquals("0", a.findViewById<TextView>(R.id.silver_medal_count).text.toString())
        assertEquals("1", a.findViewById<TextView>(R.id.bronze_medal_count).text.toString())

        // matches: the club's race (and the load-more footer); a row opens its page
        clickRow(open(a, 0, a.competitionPage, 2), 0)
        // The intent started by the first match row refers to race L4001.
        assertTrue(started(a)!!.toUri(0).contains("L4001"))

        // medals: one gold, one bronze; a medal opens its dialog
        a.viewPager.currentItem = 2
        // The medal tab keeps its medals in separate lists; the test waits until one gold and one
        // bronze have loaded.
        await { a.medalTablePage.goldMedals.size == 1 && a.medalTablePage.bronzeMedals.size == 1 }
        clickRow(a.medalTablePage.requireView().findViewById(R.id.gold_medal_list), 0)
        assertTrue(ShadowDialog.getLatestDialog() is MedalInfoDialog && ShadowDialog.getLatestDialog().isShowing)

        // coaches and referees: one row of three each, a card opens the person's homepage
        clickRow(open(a, 3, a.coachPage, 2), 0, R.id.left)
        started(a)!!.let {
            assertEquals(CoachHomepageActivity::class.java.name, it.component!!.className)
            assertEquals("T2001", it.getStringExtra("string_param1"))
        }
        clickRow(open(a, 4, a.refereePage, 2), 0, R.id.left)
        started(a)!!.let {
            assertEquals(RefereeHomepageActivity::class.java.name, it.component!!.className)
            assertEquals("R3001", it.getStringExtra("string_param1"))
        }

        // team results: the club's two results
        open(a, 5, a.teamGamePage, 3)
    }

    /** Recreated, as on a rotation, the club's and a referee's homepages load again into the pages the pager restored. */
    @Test
    fun recreatedHomepagesRefreshTheShownPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ClubHomepageActivity::class.java).putExtra("string_param1", "C1001")
        val controller = Robolectric.buildActivity(ClubHomepageActivity::class.java, intent).setup()
        // Loads tab 0 once before recreating, so that the pager has a fragment to restore.
        open(controller.get(), 0, controller.get().competitionPage, 2)
        val a = controller.recreate().get()
        // After recreation, competitionPage must be the very fragment restored under tag "f0", not
        // a new one.
        assertSame(a.supportFragmentManager.findFragmentByTag("f0"), a.competitionPage)
        // The restored page must load its two rows again.
        open(a, 0, a.competitionPage, 2)

        val refereeIntent = Intent(RuntimeEnvironment.getApplication(), RefereeHomepageActivity::class.java).putExtra("string_param1", "R3001")
        val refereeHome = Robolectric.buildActivity(RefereeHomepageActivity::class.java, refereeIntent).setup().recreate().get()
        // Waits until the referee homepage's restored first page, a referee.BaseInfoFragment, has
        // personData.
        await { (refereeHome.supportFragmentManager.findFragmentByTag("f0") as? referee.BaseInfoFragment)?.personData != null }
    }
}
