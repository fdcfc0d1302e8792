/*
 * Walks the match analysis flow from an athlete's homepage. Without a bound athlete, the analysis
 * entry raises a bind dialog. After an athlete is created, bound and approved, the same entry
 * opens the report. The report's totals, the opponent list, the opponent search (empty and found)
 * and the head-to-head bouts with their win and defeat labels are all checked against fixed
 * backend data. The homepage is loaded twice, because the approval only shows on a freshly loaded
 * page.
 */
package com.elvelix.android.athlete

import android.view.View
import android.widget.TextView
import app.ui.AppUtils
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity
import com.elvelix.android.ui.match_analysis.OpponentDetailActivity
import com.elvelix.android.ui.match_analysis.SearchOpponentActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class MatchAnalysisTest {
    /**
     * Starts the homepage the way the app does, with the athlete code as its parameter and a bare
     * activity as the starter. It then waits for the info fragment's data, so the fragment's views
     * exist before they are tapped.
     */
    private fun homepage(): UserHomepageActivity {
        AppUtils.startActivityWithParam(start(android.app.Activity::class.java), UserHomepageActivity::class.java, "A5001")
        val page = next(UserHomepageActivity::class.java)
        await { page.infoFragment.personData != null }
        return page
    }

    /** The homepage's analysis asks to bind first; with a verified athlete it shows the report, opponents and head-to-head. */
    @Test
    fun matchReportAndOpponents() {
        login()
        homepage().infoFragment.view!!.findViewById<View>(R.id.match_analysis1).performClick()
        // The dialog may appear after a delay, so a missing dialog just keeps the wait going. The
        // bind text must be inside it.
        await { ShadowDialog.getLatestDialog()?.let { shows(it, it.context.getString(R.string.bind1)) } == true }
        // Creates the user's athlete, binds it with the given name and has the backend approve the
        // application.
        verify(newAthlete("吴一剑", "M", "F"), "吴")
        // A new homepage is loaded so that isBoundAthlete reflects the approval.
        val page = homepage()
        await { page.infoFragment.isBoundAthlete }
        page.infoFragment.view!!.findViewById<View>(R.id.match_analysis1).performClick()
        val report = next(MatchAnalysisActivity::class.java)
        val stats = report.statAnalysisView
        await { stats.findViewById<TextView>(R.id.contest_count).text.toString() == "2" }
        // Worked check of the totals: 2 bouts with 1 win gives the 50% ratio. Score, hits and hits
        // taken are compared as the text shown.
        assertEquals(listOf("1", "50%", "1", "18", "17"), listOf(R.id.win_count, R.id.win_ratio, R.id.win_score,
            R.id.hit, R.id.being_hit).map { stats.findViewById<TextView>(it).text.toString() })
        // Only waits for the opponent row to appear; row fails the test if it times out.
        row(report.findViewById(R.id.recycler_view), "李小锋")
        // Search an opponent by name (none of that name: the empty page), open the bouts with that one.
        report.findViewById<View>(R.id.search_opponent).performClick()
        val search = next(SearchOpponentActivity::class.java)
        search.inputNameView.setText("王")
        // No opponent matches, so the empty page becomes visible. Setting the text alone starts
        // the search, with no submit action.
        await { search.findViewById<View>(R.id.empty_page2).visibility == View.VISIBLE }
        search.inputNameView.setText("李")
        val found = row(search.loadMoreRecyclerView, "李小锋")
        // The same arithmetic for this one opponent: 2 bouts, 1 win, 50%.
        assertEquals(listOf("2", "1", "50%", "1"), listOf(R.id.item_contest_count, R.id.item_win_count,
            R.id.item_win_ratio, R.id.item_win_score).map { found.findViewById<TextView>(it).text.toString() })
        found.performClick()
        val detail = next(OpponentDetailActivity::class.java)
        val bouts = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.load_more_view)
        // Each bout row is found by its score text. As the two assertions show, the side carrying
        // the V decides whether the label is win or defeat.
        assertEquals(detail.getString(R.string.win), row(bouts, "V15 - 12").findViewById<TextView>(R.id.match_results1).text.toString())
        assertEquals(detail.getString(R.string.defeat), row(bouts, "3 - V5").findViewById<TextView>(R.id.match_results1).text.toString())
    }
}
