/*
 * Maps the gender filter's row to a gender code on the race list screen and reloads the list.
 */
package app.lorvera

import com.elvelix.android.ui.local_race.LorveRaActivity

class LorveRaGenderSelectListener(private val activity: LorveRaActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, info: String) {
        // Row 0 clears the filter, and rows 1 to 3 give "M", "F" and "MIX".
        when (index) {
            0 -> activity.genderType = ""
            1 -> activity.genderType = "M"
            2 -> activity.genderType = "F"
            3 -> activity.genderType = "MIX"
            else -> {}
        }
        activity.loadRaces(true)
    }
}
