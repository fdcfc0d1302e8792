package app.competition.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.competition_page.CompetitionActivity;

public final class CompetitionRefreshListener implements SwipeRefreshLayout.OnRefreshListener, load_more.DownloadCallback {
    public final CompetitionActivity activity;

    public CompetitionRefreshListener(CompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        int i = CompetitionActivity.NONE;
        CompetitionActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        View historyView = activity.historyView;
        if (historyView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyView");
            throw null;
        }
        // while the history view is shown, only stop the refresh indicator
        if (historyView.getVisibility() == View.VISIBLE) {
            SwipeRefreshLayout refreshLayout = activity.refreshLayout;
            if (refreshLayout == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                throw null;
            }
            refreshLayout.setRefreshing(false);
        } else {
            activity.loadCompetitions(true);
        }
    }

    @Override
    public final void onLoadMore() {
        int i = CompetitionActivity.NONE;
        CompetitionActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadCompetitions(false);
    }
}
