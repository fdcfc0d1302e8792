/*
 * Acts as two callbacks for the coach search screen. Called with a string, it stores the typed
 * keyword; called with an index and item, it sets the grade filter. Both paths end by reloading
 * the search.
 */
package app.coach

import com.elvelix.android.ui.find_coach.SearchCoach1Activity

class SearchCoachCallbacks(
    private val activity: SearchCoach1Activity
) : (String) -> Unit, (Int, String) -> Unit {
    override fun invoke(text: String) {
        activity.keyword = text
        activity.historyView.hideIfEmpty()
        activity.reloadSearch(true)
    }

    override fun invoke(index: Int, item: String) {
        // Position 0 clears the filter and positions 1 to 7 map to single-letter codes. Any other
        // index keeps the previous filter but still triggers the reload below.
        when (index) {
            0 -> activity.gradeFilter = ""
            1 -> activity.gradeFilter = "Y"
            2 -> activity.gradeFilter = "P"
            3 -> activity.gradeFilter = "D"
            4 -> activity.gradeFilter = "C"
            5 -> activity.gradeFilter = "B"
            6 -> activity.gradeFilter = "A"
            7 -> activity.gradeFilter = "S"
        }
        activity.reloadSearch(true)
    }
}
