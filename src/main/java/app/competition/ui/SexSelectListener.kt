/*
 * Maps a picked sex index to a code stored in the activity's cityName field, then reloads
 * competitions.
 */
package app.competition.ui

import com.elvelix.android.ui.competition_page.CompetitionActivity
import kotlin.jvm.internal.Lambda

internal class SexSelectListener(private val activity: CompetitionActivity) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(index: Int, item: String) {
        // Index 0 clears the value, 1 gives "0", 2 gives "1", and any other index keeps the
        // current cityName.
        activity.cityName = when (index) {
            0 -> ""
            1 -> "0"
            2 -> "1"
            else -> activity.cityName
        }
        activity.loadCompetitions(true)
    }
}
