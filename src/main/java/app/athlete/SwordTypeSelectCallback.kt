/*
 * Applies a sword type pick: indices 0, 1 and 2 store "F", "S" and "E". Other indices leave
 * swordType unchanged but still update the label and call onFormChanged.
 */
package app.athlete

class SwordTypeSelectCallback(private val activity: BaseAthleteInfoActivity) : (Int, String) -> Unit {
    override fun invoke(intValue: Int, info: String) {
        activity.swordTypeView.text = info
        activity.swordTypeView.setTextColor(-0xcccbc9)
        when (intValue) {
            0 -> activity.swordType = "F"
            1 -> activity.swordType = "S"
            2 -> activity.swordType = "E"
        }
        activity.onFormChanged()
    }
}
