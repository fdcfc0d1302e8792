/*
 * Maps a picked index to the search fragment's typeCode and reloads competitions.
 */
package app.competition.ui

import kotlin.jvm.internal.Lambda

internal class GenderSelectListener(private val page: CompetitionSearchFragment) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(index: Int, item: String) {
        // Index 0 clears the code, 1 gives "0", 2 gives "1", and other indexes keep it.
        page.typeCode = when (index) {
            0 -> ""
            1 -> "0"
            2 -> "1"
            else -> page.typeCode
        }
        page.loadCompetitions(true)
    }
}
