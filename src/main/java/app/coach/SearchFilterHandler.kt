/*
 * Maps a chosen type-filter position to the search screen's typeFilter code and reloads the
 * search.
 */
package app.coach

import com.elvelix.android.ui.find_coach.SearchCoach1Activity

class SearchFilterHandler(private val activity: SearchCoach1Activity) : (Int, String) -> Unit {
    override fun invoke(index: Int, item: String) {
        // Position 0 clears the filter and 1 to 3 pick a letter code. Other positions leave
        // typeFilter unchanged but still reload.
        when (index) {
            0 -> activity.typeFilter = ""
            1 -> activity.typeFilter = "F"
            2 -> activity.typeFilter = "S"
            3 -> activity.typeFilter = "E"
        }
        activity.reloadSearch(true)
    }
}
