/*
 * Follows the race page's watchLocalEventData bridge call into MatchGroupActivity's pool list,
 * then into one pool's bout list in RaceGroupDetailActivity. The pool list sits in a fragment
 * whose view only appears after loading, so one wait both finds the RecyclerView and waits for its
 * first row to bind. The detail screen is then built from the intent that the first pool's tap
 * records.
 */
package com.elvelix.android.race

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.local_race.match_info.MatchGroupActivity
import com.elvelix.android.ui.local_race.match_info.RaceGroupDetailActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MatchGroupTest {
    /** The race page's pool data opens the pools; a pool's detail lists its bouts with their touches. */
    @Test
    fun poolsFromTheRacePageAndAPoolsBouts() {
        // The params go in as a JSON object, which fromPage nests under "params" in the bridge
        // message.
        val params = JSONObject().put("sportCode", "L2002").put("type", "1").put("from", "0")
        val intent = fromPage("https://app.example/fencing/event/L2002", "watchLocalEventData", params)
        assertEquals(MatchGroupActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(MatchGroupActivity::class.java, intent).setup().get()
        // lateinit because the list can only be found inside the wait; it is set on the first pass
        // that sees the fragment's view.
        lateinit var pools: RecyclerView
        awaitTimed {
            val list = activity.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.load_more_view)
            if (list != null) pools = list
            // True only once the first pool row is bound and has its name view.
            list?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.group_show_name) != null
        }
        val first = pools.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("A组", first.findViewById<TextView>(R.id.group_show_name).text.toString())
        first.findViewById<View>(R.id.detailed_results).performClick()
        val detailIntent = shadowOf(activity).nextStartedActivity
        // Robolectric records started activities without launching them, so the detail screen is
        // built from the recorded intent.
        val detail = Robolectric.buildActivity(RaceGroupDetailActivity::class.java, detailIntent).setup().get()
        val bouts = detail.findViewById<RecyclerView>(R.id.load_more_view)
        awaitTimed { bouts.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.name_left) != null }
        val bout = bouts.findViewHolderForAdapterPosition(0)!!.itemView
        // Texts are compared trimmed, in screen order: left name, left score, right score, right
        // name.
        assertEquals(listOf("张明", "V5", "D3", "李航"), listOf(R.id.name_left, R.id.score_left, R.id.score_right, R.id.name_right)
            .map { bout.findViewById<TextView>(it).text.toString().trim() })
    }
}
