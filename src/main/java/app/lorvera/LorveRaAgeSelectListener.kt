/*
 * Maps the age filter's selected row to an age code on the race list screen, then reloads the
 * list.
 */
package app.lorvera

import com.elvelix.android.ui.local_race.LorveRaActivity

class LorveRaAgeSelectListener(private val activity: LorveRaActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, info: String) {
        // Row 0 clears the filter, and rows 1 to 4 give "0" to "3".
        when (index) {
            0 -> activity.ageType = ""
            1 -> activity.ageType = "0"
            2 -> activity.ageType = "1"
            3 -> activity.ageType = "2"
            4 -> activity.ageType = "3"
            else -> {}
        }
        activity.loadRaces(true)
    }
}
