/*
 * Turns a picked list position into activity.dateFilter and reloads races.
 */
package app.race.listener

import com.elvelix.android.ui.local_race.LorveRaActivity

class GenderFilterAction(private val activity: LorveRaActivity) : (Int, String) -> Unit {

    override fun invoke(position: Int, item: String) {
        // 0 clears it and 1 to 3 give "M", "F" and "MIX"; any other position leaves it unchanged.
        when (position) {
            0 -> activity.dateFilter = ""
            1 -> activity.dateFilter = "M"
            2 -> activity.dateFilter = "F"
            3 -> activity.dateFilter = "MIX"
        }
        activity.loadRaces(true)
    }
}
