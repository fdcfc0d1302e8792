/*
 * Applies the time popup's range: the start goes into swordFilter and the end into statusFilter,
 * the label is updated, races reload and the popup is dismissed.
 */
package app.race.listener

import android.widget.TextView
import app.competition2.CompetitionTimePopup
import app.ui.AppUtils
import com.elvelix.android.R
import com.elvelix.android.ui.local_race.LorveRaActivity

class TimeRangeAction(private val activity: LorveRaActivity,
                      private val dialog: CompetitionTimePopup,
                      private val timeView: TextView) : () -> Unit {

    override fun invoke() {
        val start = dialog.startTime
        activity.swordFilter = start
        val end = dialog.endTime
        activity.statusFilter = end
        // Only when both are blank does the default label return; otherwise both are converted
        // from yyyy-MM-dd to yyyy.MM.dd and joined by " ~ ", even if one of them is blank.
        if (start.isBlank() && end.isBlank()) {
            timeView.setText(R.string.competition_time)
        } else {
            val startStr = AppUtils.parseAndFormatDate(activity.swordFilter, "yyyy-MM-dd", "yyyy.MM.dd")
            val endStr = AppUtils.parseAndFormatDate(activity.statusFilter, "yyyy-MM-dd", "yyyy.MM.dd")
            timeView.text = "$startStr ~ $endStr"
        }
        activity.loadRaces(true)
        dialog.dismiss()
    }
}
