/*
 * Applies a birthday pick: stores the first value in birthday, shows the second, recolors the view
 * and calls onFormChanged.
 */
package app.athlete

class BirthdaySelectCallback(private val activity: BaseAthleteInfoActivity) : (String, String) -> Unit {
    override fun invoke(format1Value: String, format2Value: String) {
        activity.birthday = format1Value
        activity.birthdayView.text = format2Value
        activity.birthdayView.setTextColor(-0xcccbc9)
        activity.onFormChanged()
    }
}
