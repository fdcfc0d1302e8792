/*
 * Applies the time popup's chosen range to the activity's filters, updates the date label, reloads
 * competitions and closes the popup.
 */
package app.competition.ui

import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.ui.competition_page.CompetitionActivity
import app.display.formatDateString
import kotlin.jvm.internal.Lambda

internal class DateRangeConfirmListener(private val activity: CompetitionActivity, private val popup: SelectCompetitionTimePopup, private val dateText: TextView) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The start time goes into statusFilter and the end time into endDate.
        activity.statusFilter = popup.startTime
        activity.endDate = popup.endTime
        // If both ends are blank, the label goes back to the competition_time string; otherwise
        // both ends are reformatted from yyyy-MM-dd to yyyy.MM.dd and joined with " ~ ".
        if (popup.startTime.isBlank() && activity.endDate.isBlank()) {
            dateText.setText(R.string.competition_time)
        } else {
            dateText.text = formatDateString(activity.statusFilter, "yyyy-MM-dd", "yyyy.MM.dd") + " ~ " + formatDateString(activity.endDate, "yyyy-MM-dd", "yyyy.MM.dd")
        }
        // The reload runs before dismiss, using the values just set.
        activity.loadCompetitions(true)
        popup.dismiss()
    }
}
