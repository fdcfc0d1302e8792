/*
 * Maps a picked age-group index to a level code stored in the activity's levelFilter, then calls
 * loadCompetitions(true) so the list reflects the new filter.
 */
package app.competition.ui

import com.elvelix.android.ui.competition_page.CompetitionActivity
import kotlin.jvm.internal.Lambda

internal class AgeGroupSelectListener(private val activity: CompetitionActivity) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(index: Int, item: String) {
        // Index 0 clears the filter, indexes 1 to 5 give codes "0" to "4" (index 3 gives "2"), and
        // any other index keeps the current value.
        activity.levelFilter = when (index) {
            0 -> ""
            1 -> "0"
            2 -> "1"
            3 -> "2"
            4 -> "3"
            5 -> "4"
            else -> activity.levelFilter
        }
        activity.loadCompetitions(true)
    }
}
