/*
 * Turns a picked list position into activity.groupFilter and reloads races.
 */
package app.race.listener

import com.elvelix.android.ui.local_race.LorveRaActivity

class WeaponFilterAction(private val activity: LorveRaActivity) : (Int, String) -> Unit {

    override fun invoke(position: Int, item: String) {
        // 0 clears it and 1 to 3 give "F", "S" and "E"; other positions leave it unchanged.
        when (position) {
            0 -> activity.groupFilter = ""
            1 -> activity.groupFilter = "F"
            2 -> activity.groupFilter = "S"
            3 -> activity.groupFilter = "E"
        }
        activity.loadRaces(true)
    }
}
