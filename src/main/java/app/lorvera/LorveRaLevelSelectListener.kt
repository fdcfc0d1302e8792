/*
 * Maps the level filter's row to a level code on the race list screen, then reloads the list.
 */
package app.lorvera

import com.elvelix.android.ui.local_race.LorveRaActivity

class LorveRaLevelSelectListener(private val activity: LorveRaActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, info: String) {
        // Row 0 clears the filter, and row n from 1 to 8 becomes the code n minus 1; for example,
        // row 3 gives "2". Unlisted rows keep the old code.
        when (index) {
            0 -> activity.levelType = ""
            1 -> activity.levelType = "0"
            2 -> activity.levelType = "1"
            3 -> activity.levelType = "2"
            4 -> activity.levelType = "3"
            5 -> activity.levelType = "4"
            6 -> activity.levelType = "5"
            7 -> activity.levelType = "6"
            8 -> activity.levelType = "7"
            else -> {}
        }
        activity.loadRaces(true)
    }
}
