/*
 * Shows the picked label and maps index 0 to M and index 1 to F; any other index updates the label
 * but leaves sex unchanged.
 */
package app.athlete.edit

class SexPickedCallback(private val activity: AthleteInfoBaseActivity) : (Int, String) -> Unit {
    override fun invoke(selectedIndex: Int, info: String) {
        activity.sexView.text = info
        activity.sexView.setTextColor(-13421513)
        when (selectedIndex) {
            0 -> activity.sex = "M"
            1 -> activity.sex = "F"
        }
        activity.onFormChanged()
    }
}
