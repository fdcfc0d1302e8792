/*
 * Maps filter choice 0 to an empty regType and choices 1–3 to "F", "S", "E"; other indices keep
 * the old value, and every choice calls loadData(true).
 */
package app.club

import com.elvelix.android.ui.club.SearchClubActivity

class WeaponFilterCallback(val activity: SearchClubActivity) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        when (p1) {
            0 -> activity.regType = ""
            1 -> activity.regType = "F"
            2 -> activity.regType = "S"
            3 -> activity.regType = "E"
        }
        activity.loadData(true)
    }
}
