/*
 * Stores the first formatted value as the raw birthday, shows the second in the birthday field,
 * then notifies the form.
 */
package app.athlete.edit

class BirthdayPickedCallback(private val activity: AthleteInfoBaseActivity) : (String, String) -> Unit {
    override fun invoke(format1Value: String, format2Value: String) {
        activity.birthday = format1Value
        activity.birthdayView.text = format2Value
        activity.birthdayView.setTextColor(-13421513)
        activity.onFormChanged()
    }
}
