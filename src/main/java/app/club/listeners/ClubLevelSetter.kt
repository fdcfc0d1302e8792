/*
 * Filter handler that maps the picker position to swordType: 0 clears it and 1 to 3 give "F", "S"
 * and "E". It then calls loadClubs(true), and any other position reloads with the previous value.
 */
package app.club.listeners

import com.elvelix.android.ui.club.search.SearchClubActivity

class ClubLevelSetter(val activity: SearchClubActivity) : Function2<Int, String, Unit> {
    override fun invoke(position: Int, level: String) {
        activity.apply {
            when (position) {
                0 -> swordType = ""
                1 -> swordType = "F"
                2 -> swordType = "S"
                3 -> swordType = "E"
            }
            loadClubs(true)
        }
    }
}
