/*
 * Handles taps on the match analysis screen. Action 0 opens SearchOpponentActivity and passes the
 * activity's regCode; any other code reloads the opponent list.
 */
package app.analysis;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.avatar.BaseActivity;

import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.match_analysis.SearchOpponentActivity;

public final class MatchAnalysisClickListener implements View.OnClickListener {
    public final MatchAnalysisActivity activity;
    public final int action;

    public MatchAnalysisClickListener(MatchAnalysisActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MatchAnalysisActivity activity;
        if (this.action == 0) {
            int i = MatchAnalysisActivity.initialValue;
            activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.launchActivity(SearchOpponentActivity.class, activity.regCode, "", "", "", "", "", false, 0);
            return;
        }
        int i2 = MatchAnalysisActivity.initialValue;
        activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // pageIndex is reset to 1 before loadOpponents runs, so that call reads 1 rather than
        // whatever page earlier loads reached.
        activity.pageIndex = 1;
        activity.loadOpponents();
    }
}
