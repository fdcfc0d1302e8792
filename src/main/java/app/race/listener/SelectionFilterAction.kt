/*
 * Turns a picked list position into activity.sexFilter and reloads races.
 */
package app.race.listener

import com.elvelix.android.ui.local_race.LorveRaActivity

class SelectionFilterAction(private val activity: LorveRaActivity) : (Int, String) -> Unit {

    override fun invoke(position: Int, item: String) {
        // 0 clears the filter; 1 to 8 store the position minus one, e.g. 3 gives "2". Other
        // positions keep the current value, yet races still reload; the item label is ignored.
        when (position) {
            0 -> activity.sexFilter = ""
            1 -> activity.sexFilter = "0"
            2 -> activity.sexFilter = "1"
            3 -> activity.sexFilter = "2"
            4 -> activity.sexFilter = "3"
            5 -> activity.sexFilter = "4"
            6 -> activity.sexFilter = "5"
            7 -> activity.sexFilter = "6"
            8 -> activity.sexFilter = "7"
        }
        activity.loadRaces(true)
    }
}
