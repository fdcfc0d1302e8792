/*
 * Sets the competition group filter from a dropdown choice, with index 0 clearing it, then reloads
 * from page 1.
 */
package app.club

// 组别选择事件
class GroupSelectListener(private val fragment: CompetitionFragment) :
    (Int, String) -> Unit {
    override fun invoke(index: Int, group: String) {
        fragment.groupName = if (index == CoachFragment.NO_FILTER) "" else group;
        fragment.reload();
    }
}
