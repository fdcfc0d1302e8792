package app.competition.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.competition_page.MyFollowCompetitionActivity;

public final class MyFollowRefreshListener implements SwipeRefreshLayout.OnRefreshListener, load_more.DownloadCallback {
    public final MyFollowCompetitionActivity activity;

    public MyFollowRefreshListener(MyFollowCompetitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        int i = MyFollowCompetitionActivity.NONE;
        MyFollowCompetitionActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadCompetitions(true);
    }

    @Override
    public final void onLoadMore() {
        int i = MyFollowCompetitionActivity.NONE;
        MyFollowCompetitionActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadCompetitions(false);
    }
}
