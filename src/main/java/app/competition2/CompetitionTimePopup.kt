/*
 * Builds a dropdown popup for choosing a date range, either by picking start and end dates one at
 * a time through a shared date picker, or by tapping a quick range of 30, 91 or 182 days from
 * today. Each path writes a date string into startTime or endTime and a display string into the
 * matching label, then restyles the labels and quick buttons. The confirm button fires
 * onTimeSelected and then closes the popup, so the callback reads the two properties, which are
 * empty when that end was never set.
 */
package app.competition2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.AppUtils
import com.elvelix.android.R
import app.datepicker.DatePickerHelper

class CompetitionTimePopup(context: Context) : PopupWindow() {

    var startTime = ""

    var endTime = ""

    var onTimeSelected: (() -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.popup_select_competition_time, null)

        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // popup dismiss it.
        isFocusable = true

        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true

        val startTimeView: TextView = view.findViewById(R.id.start_time)
        val endTimeView: TextView = view.findViewById(R.id.end_time)
        val startTimeBackground = startTimeView.background
        val startTimeColors = startTimeView.textColors
        val endTimeBackground = endTimeView.background
        val endTimeColors = endTimeView.textColors
        val oneMonth: TextView = view.findViewById(R.id.one_month)
        val threeMonths: TextView = view.findViewById(R.id.three_months)
        val halfYear: TextView = view.findViewById(R.id.half_year)

        // All quick-range dates are computed once here, so they stay relative to when the popup
        // was built, not to when a button is tapped.
        val today = System.currentTimeMillis()
        val todayFormat1 = AppUtils.formatDate("yyyy-MM-dd", today)
        val todayFormat2 = AppUtils.formatDate("yyyy/MM/dd", today)
        // The trailing L matters: 1000*60*60*24 is 86,400,000 as an Int, and multiplying by 30L
        // promotes the result to Long, giving 2,592,000,000, which would overflow an Int; the
        // ranges are fixed day counts, not calendar months.
        val oneMonthTime = today + 1000 * 60 * 60 * 24 * 30L
        val oneMonthFormat1 = AppUtils.formatDate("yyyy-MM-dd", oneMonthTime)
        val oneMonthFormat2 = AppUtils.formatDate("yyyy/MM/dd", oneMonthTime)
        val threeMonthsTime = today + 1000 * 60 * 60 * 24 * 91L
        val threeMonthsFormat1 = AppUtils.formatDate("yyyy-MM-dd", threeMonthsTime)
        val threeMonthsFormat2 = AppUtils.formatDate("yyyy/MM/dd", threeMonthsTime)
        val halfYearTime = today + 1000 * 60 * 60 * 24 * 182L
        val halfYearFormat1 = AppUtils.formatDate("yyyy-MM-dd", halfYearTime)
        val halfYearFormat2 = AppUtils.formatDate("yyyy/MM/dd", halfYearTime)


        // Returns all three quick-range buttons to the unselected look, so that at most one of
        // them stays highlighted.
        val resetHighLight = {
            oneMonth.setBackgroundResource(R.drawable.shape_corner100_fff)
            oneMonth.setTextColor(0xff333437.toInt())
            threeMonths.setBackgroundResource(R.drawable.shape_corner100_fff)
            threeMonths.setTextColor(0xff333437.toInt())
            halfYear.setBackgroundResource(R.drawable.shape_corner100_fff)
            halfYear.setTextColor(0xff333437.toInt())
        }

        // Shared by both label click handlers and the picker callback; it records which label
        // opened the picker, so the single DatePickerHelper writes the right field.
        var isStartTime = true

        val datePickerHelper = DatePickerHelper(context, null, { date1: String, date2: String ->
            if (isStartTime) {
                startTime = date1
                startTimeView.text = date2
                highlightView(startTimeView)
            } else {
                endTime = date1
                endTimeView.text = date2
                highlightView(endTimeView)
            }
            // A hand-picked date no longer matches a quick range, so the quick buttons are cleared
            // while the edited label stays highlighted.
            resetHighLight()
        }, 6)

        startTimeView.setOnClickListener {
            isStartTime = true
            datePickerHelper.show()
        }

        endTimeView.setOnClickListener {
            isStartTime = false
            datePickerHelper.show()
        }

        oneMonth.setOnClickListener {
            startTime = todayFormat1
            startTimeView.text = todayFormat2
            highlightView(startTimeView)

            endTime = oneMonthFormat1
            endTimeView.text = oneMonthFormat2
            highlightView(endTimeView)

            // Clears all quick buttons before highlighting this one; reversing the order would
            // clear this button too.
            resetHighLight()

            highlightView(oneMonth)
        }

        threeMonths.setOnClickListener {
            startTime = todayFormat1
            startTimeView.text = todayFormat2
            highlightView(startTimeView)

            endTime = threeMonthsFormat1
            endTimeView.text = threeMonthsFormat2
            highlightView(endTimeView)

            resetHighLight()

            highlightView(threeMonths)
        }

        halfYear.setOnClickListener {
            startTime = todayFormat1
            startTimeView.text = todayFormat2
            highlightView(startTimeView)

            endTime = halfYearFormat1
            endTimeView.text = halfYearFormat2
            highlightView(endTimeView)

            resetHighLight()

            highlightView(halfYear)
        }

        view.findViewById<View>(R.id.reset).setOnClickListener {
            startTime = ""
            startTimeView.text = "起始时间"
            endTime = ""
            endTimeView.text = "结束时间"
            startTimeView.background = startTimeBackground
            startTimeView.setTextColor(startTimeColors)
            endTimeView.background = endTimeBackground
            endTimeView.setTextColor(endTimeColors)

            resetHighLight()
        }


        // The callback runs before dismiss, while startTime and endTime hold the final choice.
        view.findViewById<View>(R.id.sure).setOnClickListener {
            onTimeSelected?.invoke()
            dismiss()
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0;

        private fun highlightView(it: TextView) {
            it.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97)
            it.setTextColor(0xff29ab97.toInt())
        }
    }
}
