/*
 * Tests the local race list screen: three races load, a row tap opens that race's web page, and
 * the status and sword dropdowns filter the list. open() and pick() both block until the progress
 * layout is gone, so each assertion reads the list after a load has ended. pick() taps a dropdown,
 * finds the SelectPopup that Robolectric recorded, and taps one of its rows.
 */
package com.elvelix.android.race

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.SelectPopup
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.local_race.LorveRaActivity
import com.elvelix.android.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LorveRaActivityTest {
    private fun open(): LorveRaActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LorveRaActivity::class.java)
        val activity = Robolectric.buildActivity(LorveRaActivity::class.java, intent).setup().get()
        // A hidden progress layout marks the end of a load.
        awaitMain { activity.progressLayout.visibility == View.GONE }
        return activity
    }

    /** Picks row [index] of the dropdown that a click on [layout] opens. */
    private fun pick(activity: LorveRaActivity, layout: Int, index: Int) {
        activity.findViewById<View>(layout).performClick()
        // The click shows a SelectPopup, and the application shadow keeps the latest PopupWindow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as SelectPopup
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are bound only after layout passes on the main looper, so the view holder can be
        // null just after the popup opens.
        awaitMain { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        awaitMain { activity.progressLayout.visibility == View.GONE }
    }

    @Test
    fun listsRacesAndOpensTheRacePage() {
        val activity = open()
        assertEquals(listOf("L2001", "L4001", "L2002"), activity.raceList.map { it.sportcode })
        val list = activity.loadMoreRecyclerView
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        // The race URL is looked for among all extras, not under one key; the extras' text becomes
        // the failure message.
        assertTrue(next.extras.toString(), next.extras!!.keySet().any { next.extras!!.get(it) == "https://app.example/fencing/event/L2001" })
    }

    @Test
    fun filtersBySwordAndStatusDownToAnEmptyPage() {
        val activity = open()
        // Status row 4 leaves only L2002.
        pick(activity, R.id.select_status_layout, 4) // over
        assertEquals(listOf("L2002"), activity.raceList.map { it.sportcode })
        // The filters combine: foil on top of the status filter leaves no race, and the screen
        // shows its empty page.
        pick(activity, R.id.select_sword_layout, 1) // foil: no foil race is over
        assertEquals(emptyList<String>(), activity.raceList.map { it.sportcode })
        assertEquals(View.VISIBLE, activity.emptyDataPage.visibility)
    }
}
