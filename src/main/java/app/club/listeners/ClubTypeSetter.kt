/*
 * Filter handler that maps the position to clubType: 0 clears it and 1 to 4 give "3", "0", "1" and
 * "2", so the codes are not in position order. loadClubs(true) runs for every position.
 */
package app.club.listeners

import com.elvelix.android.ui.club.search.SearchClubActivity

class ClubTypeSetter(val activity: SearchClubActivity) : Function2<Int, String, Unit> {
    override fun invoke(position: Int, type: String) {
        activity.apply {
            when (position) {
                0 -> clubType = ""
                1 -> clubType = "3"
                2 -> clubType = "0"
                3 -> clubType = "1"
                4 -> clubType = "2"
            }
            loadClubs(true)
        }
    }
}
