/*
 * Applies the three-month preset in the competition time popup. It stores currentDate and
 * threeMonthDate as the popup's startTime and endTime and shows the given texts in the start and
 * end views. It then styles both views selected, runs the cancel callback, and styles the
 * three-month option last. These are the same steps DateFilterClickListener takes but with no
 * kind, so a change to the preset sequence belongs in both classes.
 */
package app.competition.ui;

import android.view.View;
import android.widget.TextView;

public final class ThreeMonthsClickListener implements View.OnClickListener {
    public final String startDateText;
    public final TextView endDateView;
    public final String endDateText;
    public final TextView threeMonthsView;
    public final String currentDate;
    public final TextView startDateView;
    public final kotlin.jvm.functions.Function0 cancelAction;
    /**
     * Becomes endTime on click; endDateText is only the shown form of it.
     */
    public final String threeMonthDate;
    public final SelectCompetitionTimePopup popup;

    /**
     * Same parameter order as DateFilterClickListener minus kind, with threeMonthDate in the place
     * of yearMonthDate.
     */
    public ThreeMonthsClickListener(SelectCompetitionTimePopup popup, String currentDate, TextView startDate, String startDateText, String threeMonthDate, TextView endDate, String endDateText, kotlin.jvm.functions.Function0 cancelAllBtnEffect, TextView threeMonthsView) {
        this.popup = popup;
        this.currentDate = currentDate;
        this.startDateView = startDate;
        this.startDateText = startDateText;
        this.threeMonthDate = threeMonthDate;
        this.endDateView = endDate;
        this.endDateText = endDateText;
        this.cancelAction = cancelAllBtnEffect;
        this.threeMonthsView = threeMonthsView;
    }

    @Override
    public final void onClick(View view) {
        SelectCompetitionTimePopup this_ = popup;
        String currentDate = this.currentDate;
        TextView startDate = startDateView;
        String startDateText = this.startDateText;
        String threeMonthDate = this.threeMonthDate;
        TextView endDate = endDateView;
        String endDateText = this.endDateText;
        kotlin.jvm.functions.Function0 cancelAllBtnEffect = cancelAction;
        TextView textView = threeMonthsView;
        // Null checks come first, so a null argument throws before startTime or endTime changes.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startDate, "$startDateView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endDate, "$endDateView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cancelAllBtnEffect, "$cancelAllBtnEffect");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$threeMonthsView");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentDate, "currentDate1");
        this_.startTime = currentDate;
        startDate.setText(startDateText);
        SelectCompetitionTimePopup.setSelectedStyle(startDate);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(threeMonthDate, "threeMonthDate1");
        this_.endTime = threeMonthDate;
        endDate.setText(endDateText);
        SelectCompetitionTimePopup.setSelectedStyle(endDate);
        // Runs before the option gets its style, so the three-month view is always styled after
        // the callback.
        cancelAllBtnEffect.invoke();
        SelectCompetitionTimePopup.setSelectedStyle(textView);
    }
}
