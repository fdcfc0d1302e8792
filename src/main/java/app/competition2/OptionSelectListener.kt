/*
 * Sets the type filter from the chosen menu position, where 0 clears it and 1 or 2 map to "0" or
 * "1", and then reloads the list.
 */
package app.competition2

internal class OptionSelectListener(private val fragment: CompetitionPageFragment) : (Int, String) -> Unit {
    override fun invoke(index: Int, value: String) {
        when (index) {
            0 -> fragment.typeFilter = ""
            1 -> fragment.typeFilter = "0"
            2 -> fragment.typeFilter = "1"
        }
        fragment.loadCompetitions(true)
    }
}
