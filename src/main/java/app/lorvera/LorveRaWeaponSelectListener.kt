/*
 * Maps the weapon filter's row to a weapon code on the race list screen and reloads the list.
 */
package app.lorvera

import com.elvelix.android.ui.local_race.LorveRaActivity

class LorveRaWeaponSelectListener(private val activity: LorveRaActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, info: String) {
        // Row 0 clears the filter, and rows 1 to 3 give "F", "S" and "E".
        when (index) {
            0 -> activity.weaponType = ""
            1 -> activity.weaponType = "F"
            2 -> activity.weaponType = "S"
            3 -> activity.weaponType = "E"
            else -> {}
        }
        activity.loadRaces(true)
    }
}
