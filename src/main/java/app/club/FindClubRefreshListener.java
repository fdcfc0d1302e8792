/*
 * Connects FindClubActivity's pull-to-refresh and load-more callbacks to loadClubList: a pull
 * calls loadClubList(true) and a load-more call loadClubList(false). While the history view is
 * visible, a pull only stops the spinner instead of loading.
 */
package app.club;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.club.FindClubActivity;

import kotlin.jvm.internal.Intrinsics;
import widget.loadmore.DownloadCallback;

public final class FindClubRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback
{
    public final FindClubActivity activity;
    
    public FindClubRefreshListener(final FindClubActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRefresh() {
        final FindClubActivity activity = this.activity;
        final int initial_FLAG = FindClubActivity.INITIAL_FLAG;
        Intrinsics.checkNotNullParameter((Object)activity, "this$0");
        final View historyView = activity.historyView;
        if (historyView == null) {
            // historyView is lateinit; a refresh before it is assigned throws rather than loading.
            Intrinsics.throwUninitializedPropertyAccessException("historyView");
            throw null;
        }
        // While the search history is shown there is no list to refresh.
        if (historyView.getVisibility() == 0) {
            final SwipeRefreshLayout refreshLayout = activity.refreshLayout;
            if (refreshLayout != null) {
                // Clearing the refreshing state here is needed because no load runs to end it, so
                // the spinner would otherwise keep spinning.
                refreshLayout.setRefreshing(false);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }
        else {
            activity.loadClubList(true);
        }
    }
    
    @Override
    public final void onLoadMore() {
        final FindClubActivity activity = this.activity;
        final int initial_FLAG = FindClubActivity.INITIAL_FLAG;
        Intrinsics.checkNotNullParameter((Object)activity, "this$0");
        activity.loadClubList(false);
    }
}
