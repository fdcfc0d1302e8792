/*
 * Applies the three-month preset from the time popup. currentDate becomes the popup's startTime
 * and threeMonthDate its endTime. The date views show the given labels and are highlighted, then
 * the clear-selection action runs and the three-month label is highlighted.
 */
package app.competition2;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class ThreeMonthsClickListener implements View.OnClickListener {

    public final CompetitionTimePopup owner;

    public final String currentDate;

    public final TextView startDateView;

    public final String startDateText;

    public final String threeMonthDate;

    public final TextView endDateView;

    public final String endDateText;

    public final Function0 cancelEffect;

    /**
     * 三个月视图
     */
    public final TextView threeMonthsView;

    /**
     * All values are fixed at construction, so the range uses the dates computed when the listener
     * was created, not when it is clicked.
     */
    public ThreeMonthsClickListener(CompetitionTimePopup owner, String currentDate, TextView startDateView, String startDateText, String threeMonthDate, TextView endDateView, String endDateText, CompetitionTimePopup.ClearSelectionAction cancelAllBtnEffect, TextView threeMonthsView) {
        this.owner = owner;
        this.currentDate = currentDate;
        this.startDateView = startDateView;
        this.startDateText = startDateText;
        this.threeMonthDate = threeMonthDate;
        this.endDateView = endDateView;
        this.endDateText = endDateText;
        this.cancelEffect = cancelAllBtnEffect;
        this.threeMonthsView = threeMonthsView;
    }
    
    @Override
    public void onClick(View v) {
        CompetitionTimePopup owner = this.owner;
        String currentDate1 = this.currentDate;
        TextView startDateView = this.startDateView;
        String startDateText = this.startDateText;
        String threeMonthDate1 = this.threeMonthDate;
        TextView endDateView = this.endDateView;
        String endDateText = this.endDateText;
        Function0 cancelAllBtnEffect = this.cancelEffect;
        TextView monthsView = this.threeMonthsView;

        // The stored times are written before the views change, so the owner holds the new range
        // even though only labels are updated here.
        owner.startTime = currentDate1;
        startDateView.setText(startDateText);
        CompetitionTimePopup.highlightView(startDateView);
        owner.endTime = threeMonthDate1;
        endDateView.setText(endDateText);
        CompetitionTimePopup.highlightView(endDateView);
        // threeMonthsView is highlighted only after a runs, as the last step of the click.
        cancelAllBtnEffect.invoke();
        CompetitionTimePopup.highlightView(monthsView);
    }
}
