/*
 * Applies a sex pick: index 0 stores "M" and 1 stores "F". Any other index only updates the label,
 * then onFormChanged runs.
 */
package app.athlete

class SexSelectCallback(private val activity: BaseAthleteInfoActivity) : (Int, String) -> Unit {
    override fun invoke(intValue: Int, info: String) {
        activity.sexView.text = info
        activity.sexView.setTextColor(-0xcccbc9)
        when (intValue) {
            0 -> activity.sex = "M"
            1 -> activity.sex = "F"
        }
        activity.onFormChanged()
    }
}
