/*
 * Maps the sex dropdown index to a request code: 0 clears the filter, 1 is M and 2 is F. Any other
 * index keeps the old value, and every choice reloads from page 1.
 */
package app.club

class SexSelectListener(private val fragment: CompetitionFragment) :
    (Int, String) -> Unit {
    override fun invoke(index: Int, label: String) {
        when (index) {
            0 -> fragment.sex = "";
            1 -> fragment.sex = "M";
            2 -> fragment.sex = "F";
        }
        fragment.reload();
    }
}
