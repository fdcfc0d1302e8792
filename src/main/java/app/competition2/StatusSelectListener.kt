/*
 * Maps the chosen status menu position to a status code shifted down by one, so position 2 filters
 * on "1", and then reloads the list; position 0 clears the filter.
 */
package app.competition2

internal class StatusSelectListener(private val fragment: CompetitionPageFragment) : (Int, String) -> Unit {
    override fun invoke(index: Int, value: String) {
        when (index) {
            0 -> fragment.statusFilter = ""
            1 -> fragment.statusFilter = "0"
            2 -> fragment.statusFilter = "1"
            3 -> fragment.statusFilter = "2"
            4 -> fragment.statusFilter = "3"
            5 -> fragment.statusFilter = "4"
        }
        fragment.loadCompetitions(true)
    }
}
