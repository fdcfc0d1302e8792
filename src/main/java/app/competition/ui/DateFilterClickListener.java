/*
 * Applies a preset date range in the competition time popup when one of its preset options is
 * clicked. The click writes both ends of the range into the popup's startTime and endTime fields
 * and shows the matching display texts in the start and end views. It marks both views selected,
 * runs the supplied callback, and only then marks the tapped option selected. Every value arrives
 * through the constructor already computed, so each instance serves exactly one option. The two
 * branches chosen by kind do identical work.
 */
package app.competition.ui;

import android.view.View;
import android.widget.TextView;

public final class DateFilterClickListener implements View.OnClickListener {
    /**
     * 0 takes the branch whose null checks name the one-month view; any other value takes the
     * half-year branch.
     */
    public final int kind;
    /**
     * Text shown in the start view, kept apart from currentDate, which is the value actually
     * stored as startTime.
     */
    public final String startDateText;
    public final TextView endDateView;
    public final String endDateText;
    public final TextView optionView;
    /**
     * Becomes the popup's startTime on click; startDateText is only its displayed form.
     */
    public final String currentDate;
    public final TextView startDateView;
    /**
     * Invoked after both date views are styled and before the option view is, so the option's
     * selected style is applied after whatever this callback does.
     */
    public final kotlin.jvm.functions.Function0 cancelAction;
    /**
     * Becomes the popup's endTime on click; endDateText is only its displayed form.
     */
    public final String optionDate;
    public final SelectCompetitionTimePopup popup;

    /**
     * Parameters arrive in a different order from the fields; yearMonthDate is stored as
     * optionDate, the future endTime.
     */
    public DateFilterClickListener(final SelectCompetitionTimePopup this_, final String currentDate, final TextView startDateView, final String startDateText, final String yearMonthDate, final TextView endDateView, final String endDateText, final kotlin.jvm.functions.Function0 cancelAllBtnEffect, final TextView optionView, final int kind) {
        this.kind = kind;
        this.popup = this_;
        this.currentDate = currentDate;
        this.startDateView = startDateView;
        this.startDateText = startDateText;
        this.optionDate = yearMonthDate;
        this.endDateView = endDateView;
        this.endDateText = endDateText;
        this.cancelAction = cancelAllBtnEffect;
        this.optionView = optionView;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final String endDateText = this.endDateText;
        final String optionDate = this.optionDate;
        final String str = this.startDateText;
        final String currentDate = this.currentDate;
        final TextView optionView = this.optionView;
        final kotlin.jvm.functions.Function0 cancelAction = this.cancelAction;
        final TextView endDateView = this.endDateView;
        final TextView startDateView = this.startDateView;
        final SelectCompetitionTimePopup this_ = this.popup;
        switch (kind) {
            case 0: {
                // All null checks run before any field or view changes, so a null argument throws
                // with startTime and endTime untouched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startDateView, "$startDateView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endDateView, "$endDateView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cancelAction, "$cancelAllBtnEffect");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionView, "$oneMonthView");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentDate, "currentDate1");
                this_.startTime = currentDate;
                startDateView.setText(str);
                SelectCompetitionTimePopup.setSelectedStyle(startDateView);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionDate, "oneMonthDate1");
                this_.endTime = optionDate;
                endDateView.setText(endDateText);
                SelectCompetitionTimePopup.setSelectedStyle(endDateView);
                // The callback runs before the option's style is set, so if it resets option
                // styles the tapped option still ends up selected.
                cancelAction.invoke();
                SelectCompetitionTimePopup.setSelectedStyle(optionView);
                break;
            }
            // Repeats case 0 step for step; only the names reported by the null checks differ. A
            // change to one branch needs the same change in the other to keep both presets
            // consistent.
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startDateView, "$startDateView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endDateView, "$endDateView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cancelAction, "$cancelAllBtnEffect");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionView, "$halfYearView");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currentDate, "currentDate1");
                this_.startTime = currentDate;
                startDateView.setText(str);
                SelectCompetitionTimePopup.setSelectedStyle(startDateView);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optionDate, "halfYearDate1");
                this_.endTime = optionDate;
                endDateView.setText(endDateText);
                SelectCompetitionTimePopup.setSelectedStyle(endDateView);
                cancelAction.invoke();
                SelectCompetitionTimePopup.setSelectedStyle(optionView);
            }
        }
    }
}
