/*
 * Maps a picked age index to a level code stored in the search fragment's levelCode, then calls
 * loadCompetitions(true) on the fragment.
 */
package app.competition.ui

import kotlin.jvm.internal.Lambda

internal class AgeSelectListener(private val page: CompetitionSearchFragment) : Lambda<Unit>(2), Function2<Int, String, Unit> {
    override fun invoke(index: Int, item: String) {
        // Index 0 clears the code, indexes 1 to 5 give "0" to "4", and any other index leaves it
        // unchanged.
        page.levelCode = when (index) {
            0 -> ""
            1 -> "0"
            2 -> "1"
            3 -> "2"
            4 -> "3"
            5 -> "4"
            else -> page.levelCode
        }
        page.loadCompetitions(true)
    }
}
