/*
 * Applies a preset date range from the time popup. It copies precomputed dates into the popup's
 * startTime and endTime and puts matching labels into the two date views. Both modes run the same
 * steps on the values given at construction, so the period applied depends entirely on what the
 * caller passed.
 */
package app.competition2;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class PeriodClickListener implements View.OnClickListener {

    public final int mode;

    public final CompetitionTimePopup owner;

    public final String currentDate;

    public final TextView startDateView;

    public final String startDateText;

    public final String oneMonthDate;

    public final TextView endDateView;

    public final String endDateText;

    /**
     * Its invoke method is called exactly once per click, after both dates are set.
     */
    public final Function0 cancelEffect;

    /**
     * 一个月或半年视图
     */
    public final TextView periodView;

    /**
     * In either mode, currentDate becomes the start time and oneMonthDate the end time. The text
     * arguments are only what the views display and are never parsed.
     */
    public PeriodClickListener(CompetitionTimePopup owner, String currentDate, TextView startDateView, String startDateText, String oneMonthDate, TextView endDateView, String endDateText, CompetitionTimePopup.ClearSelectionAction cancelAllBtnEffect, TextView oneMonthView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.currentDate = currentDate;
        this.startDateView = startDateView;
        this.startDateText = startDateText;
        this.oneMonthDate = oneMonthDate;
        this.endDateView = endDateView;
        this.endDateText = endDateText;
        this.cancelEffect = cancelAllBtnEffect;
        this.periodView = oneMonthView;
    }

    @Override
    public void onClick(View v) {
        // The fields are copied to locals first. Every click reads the same fixed values, so
        // repeating a click gives the same result.
        CompetitionTimePopup owner = this.owner;
        String currentDate1 = this.currentDate;
        TextView startDateView = this.startDateView;
        String startDateText = this.startDateText;
        String oneMonthDate1 = this.oneMonthDate;
        TextView endDateView = this.endDateView;
        String endDateText = this.endDateText;
        Function0 cancelAllBtnEffect = this.cancelEffect;
        TextView monthView = this.periodView;

        if (mode == 0) {
            //一个月
            owner.startTime = currentDate1;
            startDateView.setText(startDateText);
            CompetitionTimePopup.highlightView(startDateView);
            owner.endTime = oneMonthDate1;
            endDateView.setText(endDateText);
            CompetitionTimePopup.highlightView(endDateView);
            // cancelAllBtnEffect.invoke runs after both date views are highlighted and before
            // periodView, so the period label is the last view highlighted.
            cancelAllBtnEffect.invoke();
            CompetitionTimePopup.highlightView(monthView);
        } else {
            //半年
            owner.startTime = currentDate1;
            startDateView.setText(startDateText);
            CompetitionTimePopup.highlightView(startDateView);
            owner.endTime = oneMonthDate1;
            endDateView.setText(endDateText);
            CompetitionTimePopup.highlightView(endDateView);
            cancelAllBtnEffect.invoke();
            CompetitionTimePopup.highlightView(monthView);
        }
    }
}
