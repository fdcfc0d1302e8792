/*
 * Serves as both the pull-to-refresh listener and the load-more callback for the club search
 * screen. A pull reloads the list with true, unless the search-history view is visible. In that
 * case it only stops the refresh spinner, keeping the current list. Load-more asks the activity
 * for the next results with false.
 */
package app.club.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.club.search.SearchClubActivity;

import kotlin.jvm.internal.Intrinsics;

import widget.loadmore.DownloadCallback;

public final class SearchClubRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback
{
    public final SearchClubActivity activity;

    public SearchClubRefreshListener(SearchClubActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        int initialIndex = SearchClubActivity.initialIndex;
        SearchClubActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        View view = activity.historyView;
        if (view == null)
            Intrinsics.throwUninitializedPropertyAccessException("historyView");
        else
        {
            // 显示搜索历史时不刷新列表
            if (view.getVisibility() == 0)
            {
                SwipeRefreshLayout refreshLayout = activity.refreshLayout;
                if (refreshLayout == null)
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                else
                    refreshLayout.setRefreshing(false);
            }
            else
                activity.loadClubs(true);
        }
    }

    @Override
    public void onLoadMore()
    {
        int initialIndex = SearchClubActivity.initialIndex;
        SearchClubActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // False appends further results, as opposed to the true that reloads from the start.
        activity.loadClubs(false);
    }
}
