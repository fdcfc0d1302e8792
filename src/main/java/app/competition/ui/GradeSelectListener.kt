/*
 * Maps a picked grade index to a grade code in the activity's typeFilter and reloads competitions
 * through loadCompetitions(true).
 */
package app.competition.ui

import com.elvelix.android.ui.competition_page.CompetitionActivity
import kotlin.jvm.internal.Lambda

internal class GradeSelectListener(private val activity: CompetitionActivity) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(index: Int, item: String) {
        // Index 0 clears the filter, 1 to 5 give "A1", "A2", "B", "C" and "D" (index 4 gives "C"),
        // and other indexes keep it.
        activity.typeFilter = when (index) {
            0 -> ""
            1 -> "A1"
            2 -> "A2"
            3 -> "B"
            4 -> "C"
            5 -> "D"
            else -> activity.typeFilter
        }
        activity.loadCompetitions(true)
    }
}
