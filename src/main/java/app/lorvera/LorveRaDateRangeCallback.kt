/*
 * Applies the range picked in the time popup to the race list. It stores both dates, shows them as
 * a dotted range or the default label, reloads the races and closes the popup.
 */
package app.lorvera

import android.widget.TextView
import app.display.formatDateString
import app.competition.ui.SelectCompetitionTimePopup
import com.elvelix.android.R
import com.elvelix.android.ui.local_race.LorveRaActivity

class LorveRaDateRangeCallback(
    private val activity: LorveRaActivity,
    private val dialog: SelectCompetitionTimePopup,
    private val dateView: TextView
) : () -> Unit {
    override fun invoke() {
        val start = dialog.startTime
        val end = dialog.endTime
        activity.startDate = start
        activity.endDate = end
        // Either date being non-blank is enough to show the range text, so a range with one empty
        // side is still formatted.
        if (!start.isBlank() || !activity.endDate.isBlank()) {
            dateView.text = formatDateString(activity.startDate, "yyyy-MM-dd", "yyyy.MM.dd") +
                " ~ " + formatDateString(activity.endDate, "yyyy-MM-dd", "yyyy.MM.dd")
        } else {
            dateView.setText(R.string.competition_time)
        }
        activity.loadRaces(true)
        dialog.dismiss()
    }
}
