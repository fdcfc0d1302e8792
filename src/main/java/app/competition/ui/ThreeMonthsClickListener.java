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
    public final z8.a_2 cancelAction;
    public final String threeMonthDate;
    public final SelectCompetitionTimePopup popup;

    public ThreeMonthsClickListener(SelectCompetitionTimePopup popup, String currentDate, TextView startDate, String startDateText, String threeMonthDate, TextView endDate, String endDateText, SelectCompetitionTimePopup.ResetStylesAction cancelAllBtnEffect, TextView threeMonthsView) {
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
        z8.a_2 cancelAllBtnEffect = cancelAction;
        TextView textView = threeMonthsView;
        a9.e_2.e(this_, "this$0");
        a9.e_2.e(startDate, "$startDateView");
        a9.e_2.e(endDate, "$endDateView");
        a9.e_2.e(cancelAllBtnEffect, "$cancelAllBtnEffect");
        a9.e_2.e(textView, "$threeMonthsView");
        a9.e_2.d(currentDate, "currentDate1");
        this_.startTime = currentDate;
        startDate.setText(startDateText);
        SelectCompetitionTimePopup.setSelectedStyle(startDate);
        a9.e_2.d(threeMonthDate, "threeMonthDate1");
        this_.endTime = threeMonthDate;
        endDate.setText(endDateText);
        SelectCompetitionTimePopup.setSelectedStyle(endDate);
        cancelAllBtnEffect.a();
        SelectCompetitionTimePopup.setSelectedStyle(textView);
    }
}
