/*
 * Turns a picked list position into activity.timeFilter and reloads races.
 */
package app.race.listener

import com.elvelix.android.ui.local_race.LorveRaActivity

class RoundFilterAction(private val activity: LorveRaActivity) : (Int, String) -> Unit {

    override fun invoke(position: Int, item: String) {
        // 0 clears it; 1 to 4 store the position minus one, e.g. 4 gives "3"; other positions
        // leave it unchanged.
        when (position) {
            0 -> activity.timeFilter = ""
            1 -> activity.timeFilter = "0"
            2 -> activity.timeFilter = "1"
            3 -> activity.timeFilter = "2"
            4 -> activity.timeFilter = "3"
        }
        activity.loadRaces(true)
    }
}
