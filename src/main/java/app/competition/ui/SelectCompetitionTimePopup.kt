/*
 * Popup for choosing a competition date range, either with a wheel date picker for each end or
 * with presets of 30, 91 or 182 days from today. Each choice sets startTime and endTime, updates
 * the two labels, and restyles labels and presets so that only the chosen preset looks selected.
 * Presets and reset then call onDatesChanged. The sure button is wired to ClickHandler kind 28
 * with this popup.
 */
package app.competition.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.datepicker.DatePickerHelper
import app.display.formatTimestamp
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import kotlin.jvm.internal.Ref

class SelectCompetitionTimePopup (context: Context) : PopupWindow() {
    /**
     * Called after a preset or reset changes the range; a choice made in the picker does not call
     * it.
     */
    @JvmField
    var onDatesChanged: (() -> Unit)? = null

    /**
     * Holds format1Value from the picker or the yyyy-MM-dd string from a preset, while the label
     * shows the other format; empty when unset.
     */
    @JvmField
    var startTime = ""

    /**
     * Same rules as startTime, for the end of the range.
     */
    @JvmField
    var endTime = ""

    init {
        val contentView = View.inflate(context, R.layout.popup_select_competition_time, null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Together with isOutsideTouchable, setting a background drawable lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true

        val startTimeView = contentView.findViewById<TextView>(R.id.start_time)
        val endTimeView = contentView.findViewById<TextView>(R.id.end_time)
        val oneMonthView = contentView.findViewById<TextView>(R.id.one_month)
        val threeMonthsView = contentView.findViewById<TextView>(R.id.three_months)
        val halfYearView = contentView.findViewById<TextView>(R.id.half_year)

        // Preset dates are computed once here, so they stay relative to when the popup was built,
        // not to when a preset is tapped.
        val today = System.currentTimeMillis()
        val todayDate = today.formatTimestamp("yyyy-MM-dd")
        val todaySearch = today.formatTimestamp("yyyy/MM/dd")

        // Days are added as fixed milliseconds, not calendar months. 30 * 24 * 3600 = 2,592,000
        // still fits an Int, and the final 1000L widens the product to Long, giving 2,592,000,000
        // ms without overflow.
        val oneMonthLater = today + 30 * 24 * 3600 * 1000L
        val oneMonthLaterDate = oneMonthLater.formatTimestamp("yyyy-MM-dd")
        val oneMonthLaterSearch = oneMonthLater.formatTimestamp("yyyy/MM/dd")

        val threeMonthsLater = today + 91 * 24 * 3600 * 1000L
        val threeMonthsLaterDate = threeMonthsLater.formatTimestamp("yyyy-MM-dd")
        val threeMonthsLaterSearch = threeMonthsLater.formatTimestamp("yyyy/MM/dd")

        val halfYearLater = today + 182 * 24 * 3600 * 1000L
        val halfYearLaterDate = halfYearLater.formatTimestamp("yyyy-MM-dd")
        val halfYearLaterSearch = halfYearLater.formatTimestamp("yyyy/MM/dd")

        // Returns the three preset buttons to their unselected look. It runs after a picker choice
        // so that no preset stays highlighted, and before a tapped preset is highlighted.
        val applyStyles = {
            for (tv in arrayOf(oneMonthView, threeMonthsView, halfYearView)) {
                tv.setBackgroundResource(R.drawable.shape_corner100_fff)
                // 0xff333437 is a Long literal in Kotlin, so toInt() is needed to pass it as an
                // ARGB color.
                tv.setTextColor(0xff333437.toInt())
            }
        }

        // Tells the picker callback whether the start or the end of the range is being edited
        val isStart = Ref.BooleanRef()
        // A single picker serves both ends, so each label click must set this flag before calling
        // show.
        isStart.element = true
        // The callback writes format1Value to the stored time and format2Value to the label of
        // whichever end is being edited.
        val wheelPickerPopup = DatePickerHelper(context, null, { format1Value, format2Value ->
            if (isStart.element) {
                startTime = format1Value
                startTimeView.text = format2Value
                setSelectedStyle(startTimeView)
            } else {
                endTime = format1Value
                endTimeView.text = format2Value
                setSelectedStyle(endTimeView)
            }
            applyStyles.invoke()
        }, 6)

        startTimeView.setOnClickListener {
            isStart.element = true
            // Opens the picker at the current start value, which is empty when none is set.
            wheelPickerPopup.show(startTime)
        }

        endTimeView.setOnClickListener {
            isStart.element = false
            wheelPickerPopup.show(endTime)
        }

        oneMonthView.setOnClickListener {
            startTime = todayDate
            startTimeView.text = todaySearch
            endTime = oneMonthLaterDate
            endTimeView.text = oneMonthLaterSearch
            setSelectedStyle(startTimeView)
            setSelectedStyle(endTimeView)
            applyStyles.invoke()
            // Runs after applyStyles, so this preset is the one left highlighted.
            setSelectedStyle(oneMonthView)
            onDatesChanged?.invoke()
        }

        threeMonthsView.setOnClickListener {
            startTime = todayDate
            startTimeView.text = todaySearch
            endTime = threeMonthsLaterDate
            endTimeView.text = threeMonthsLaterSearch
            setSelectedStyle(startTimeView)
            setSelectedStyle(endTimeView)
            applyStyles.invoke()
            setSelectedStyle(threeMonthsView)
            onDatesChanged?.invoke()
        }

        halfYearView.setOnClickListener {
            startTime = todayDate
            startTimeView.text =  todaySearch
            endTime = halfYearLaterDate
            endTimeView.text = halfYearLaterSearch
            setSelectedStyle(startTimeView)
            setSelectedStyle(endTimeView)
            applyStyles.invoke()
            setSelectedStyle(halfYearView)
            onDatesChanged?.invoke()
        }

        val resetView = contentView.findViewById<View>(R.id.reset)
        resetView.setOnClickListener {
            // Clears both ends, restores the placeholder texts in grey, unselects every preset,
            // then notifies.
            startTime = ""
            endTime = ""
            startTimeView.text = DreamApp.getLocalizedString(R.string.time_start)
            endTimeView.text = DreamApp.getLocalizedString(R.string.time_end)
            startTimeView.setBackgroundResource(R.drawable.shape_corner100_fff)
            startTimeView.setTextColor(0xff999999.toInt())
            endTimeView.setBackgroundResource(R.drawable.shape_corner100_fff)
            endTimeView.setTextColor(0xff999999.toInt())
            applyStyles.invoke()
            onDatesChanged?.invoke()
        }

        val sureView = contentView.findViewById<View>(R.id.sure)
        sureView.setOnClickListener(app.ui.actions.ClickHandler(28, this))
    }

    companion object {
        @JvmStatic
        fun setSelectedStyle(textView: TextView) {
            textView.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97)
            textView.setTextColor(0xff29ab97.toInt())
        }
    }
}
