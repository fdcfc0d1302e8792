/*
 * Maps filter choice 0 to an empty swordType and choices 1–4 to "3", "0", "1", "2"; other indices
 * keep the old value, and every choice calls loadData(true).
 */
package app.club

import com.elvelix.android.ui.club.SearchClubActivity

class GenderFilterCallback(val activity: SearchClubActivity) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        when (p1) {
            0 -> activity.swordType = ""
            1 -> activity.swordType = "3"
            2 -> activity.swordType = "0"
            3 -> activity.swordType = "1"
            4 -> activity.swordType = "2"
        }
        activity.loadData(true)
    }
}
