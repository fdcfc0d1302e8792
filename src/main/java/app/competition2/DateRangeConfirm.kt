/*
 * Confirms the competition date picker by copying the popup's range into the fragment, updating
 * the time label, reloading the list and closing the popup.
 */
package app.competition2

import android.widget.TextView
import app.ui.AppUtils
import com.elvelix.android.R

internal class DateRangeConfirm(private val fragment: CompetitionPageFragment, private val popup: CompetitionTimePopup, private val timeView: TextView) : () -> Unit {
    override fun invoke() {
        fragment.startDate = popup.startTime
        fragment.endDate = popup.endTime
        // When both bounds are blank, no range is set and the default label returns; otherwise
        // both bounds are shown as yyyy.MM.dd joined by " ~ ".
        if (fragment.startDate.isBlank() && fragment.endDate.isBlank()) {
            timeView.setText(R.string.competition_time)
        } else {
            val formattedStartDate = AppUtils.parseAndFormatDate(fragment.startDate, "yyyy-MM-dd", "yyyy.MM.dd")
            val formattedEndDate = AppUtils.parseAndFormatDate(fragment.endDate, "yyyy-MM-dd", "yyyy.MM.dd")
            timeView.setText("$formattedStartDate ~ $formattedEndDate")
        }
        // Runs after the fragment's dates are set, so the reload uses the new range.
        fragment.loadCompetitions(true)
        popup.dismiss()
    }
}
