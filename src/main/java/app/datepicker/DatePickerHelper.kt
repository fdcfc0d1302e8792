/*
 * Date picker used by the score, birthday and competition-time screens. show opens a
 * DatePickerDialog at the given date (read with pattern, or yyyy-MM-dd when pattern is null; today
 * when it is empty or unreadable) and reports the pick as (date in that pattern, date as yyyy/MM/dd
 * for display). mode is the picker kind the callers pass; the dialog always picks year, month, day.
 */
package app.datepicker

import android.app.DatePickerDialog
import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerHelper(
    private val context: Context,
    pattern: String?,
    private val onPicked: (String, String) -> Unit,
    val mode: Int,
) {
    private val valueFormat = SimpleDateFormat(pattern ?: "yyyy-MM-dd", Locale.getDefault())
    private val displayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    @JvmOverloads
    fun show(initial: String? = null) {
        val calendar = Calendar.getInstance()
        if (!initial.isNullOrEmpty()) {
            try {
                valueFormat.parse(initial)?.let { calendar.time = it }
            } catch (e: ParseException) {
                // An unreadable start value leaves the dialog on today.
            }
        }
        DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            onPicked(valueFormat.format(calendar.time), displayFormat.format(calendar.time))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
