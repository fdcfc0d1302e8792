/*
 * Routes FindClubActivity2's pull-to-refresh to loadClubs(true) and its load-more callback to
 * loadClubs(false), the same pattern as the listener for the first club search screen. A pull
 * while the history view is visible loads nothing and only stops the spinner.
 */
package app.club;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.club.FindClubActivity2;

import kotlin.jvm.internal.Intrinsics;
import widget.loadmore.DownloadCallback;

public final class FindClub2RefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback
{
    public final FindClubActivity2 activity;
    
    public FindClub2RefreshListener(final FindClubActivity2 activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRefresh() {
        final FindClubActivity2 activity = this.activity;
        final int default_VALUE = FindClubActivity2.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter((Object)activity, "this$0");
        final View historyView = activity.historyView;
        if (historyView == null) {
            // historyView and refreshLayout are lateinit; reading either before assignment throws
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("historyView");
            throw null;
        }
        // While the search history is shown there is no list to refresh.
        if (historyView.getVisibility() == 0) {
            final SwipeRefreshLayout refreshLayout = activity.refreshLayout;
            if (refreshLayout != null) {
                // No load is started on this path, so the refreshing indicator has to be cleared
                // here or it stays visible.
                refreshLayout.setRefreshing(false);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }
        else {
            activity.loadClubs(true);
        }
    }
    
    @Override
    public final void onLoadMore() {
        final FindClubActivity2 activity = this.activity;
        final int default_VALUE = FindClubActivity2.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter((Object)activity, "this$0");
        // Load-more skips the history check and always loads.
        activity.loadClubs(false);
    }
}
