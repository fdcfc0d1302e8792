/*
 * Maps a picked grade index to the search fragment's statusCode and reloads competitions.
 */
package app.competition.ui

import kotlin.jvm.internal.Lambda

internal class LevelSelectListener(private val page: CompetitionSearchFragment) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(index: Int, item: String) {
        // Index 0 clears the code, 1 to 5 give "A1", "A2", "B", "C" and "D", and other indexes
        // leave it unchanged.
        page.statusCode = when (index) {
            0 -> ""
            1 -> "A1"
            2 -> "A2"
            3 -> "B"
            4 -> "C"
            5 -> "D"
            else -> page.statusCode
        }
        page.loadCompetitions(true)
    }
}
