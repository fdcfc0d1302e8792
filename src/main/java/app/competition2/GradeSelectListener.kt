/*
 * Maps the chosen grade menu position to a level code on the fragment and reloads the list. Only
 * the index is used, and position 0 clears the filter.
 */
package app.competition2

internal class GradeSelectListener(private val fragment: CompetitionPageFragment) : (Int, String) -> Unit {
    override fun invoke(index: Int, value: String) {
        when (index) {
            0 -> fragment.levelFilter = ""
            1 -> fragment.levelFilter = "A1"
            2 -> fragment.levelFilter = "A2"
            3 -> fragment.levelFilter = "B"
            4 -> fragment.levelFilter = "C"
            5 -> fragment.levelFilter = "D"
        }
        fragment.loadCompetitions(true)
    }
}
