/*
 * Applies a sword hand pick: index 0 stores "L" and 1 stores "R". Any other index leaves swordHand
 * unchanged, though the label still updates.
 */
package app.athlete

class SwordHandSelectCallback(private val activity: BaseAthleteInfoActivity) : (Int, String) -> Unit {
    override fun invoke(intValue: Int, info: String) {
        activity.swordHandView.text = info
        activity.swordHandView.setTextColor(-0xcccbc9)
        when (intValue) {
            0 -> activity.swordHand = "L"
            1 -> activity.swordHand = "R"
        }
        activity.onFormChanged()
    }
}
