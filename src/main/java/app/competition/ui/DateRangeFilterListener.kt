/*
 * Copies the time popup's chosen range into the search fragment, updates the date label, reloads
 * competitions and then dismisses the popup.
 */
package app.competition.ui

import android.widget.TextView
import com.elvelix.android.R
import app.display.formatDateString
import kotlin.jvm.internal.Lambda

internal class DateRangeFilterListener(
    private val page: CompetitionSearchFragment,
    private val popup: SelectCompetitionTimePopup,
    private val dateText: TextView
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The start time is stored in startDate and the end time in cityName, and the label and
        // reload read these same fields.
        page.startDate = popup.startTime
        page.cityName = popup.endTime
        // Both ends blank restores the competition_time label; otherwise the label shows
        // yyyy.MM.dd ~ yyyy.MM.dd.
        if (popup.startTime.isBlank() && page.cityName.isBlank()) {
            dateText.setText(R.string.competition_time)
        } else {
            dateText.text = formatDateString(page.startDate, "yyyy-MM-dd", "yyyy.MM.dd") +
                    " ~ " + formatDateString(page.cityName, "yyyy-MM-dd", "yyyy.MM.dd")
        }
        page.loadCompetitions(true)
        popup.dismiss()
    }
}
