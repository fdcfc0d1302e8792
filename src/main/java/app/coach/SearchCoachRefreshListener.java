/*
 * Serves the search screen as both its pull-to-refresh listener and its load-more callback. A
 * refresh while the history view is shown only stops the spinner. Otherwise it calls
 * setLoading(true) and enqueues two requests, one for the unread chat count and one for whether
 * messages may be sent, each with a callback bound to the same activity. Load-more only calls
 * setLoading(false), so the two entry points differ in the flag they pass.
 */
package app.coach;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.find_coach.SearchCoach1Activity;

import app.api.ApiConfig;
import widget.loadmore.DownloadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SearchCoachRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback {
    public final SearchCoach1Activity activity;

    public SearchCoachRefreshListener(SearchCoach1Activity activity) {
        this.activity = activity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int i = SearchCoach1Activity.initialIndex;
        SearchCoach1Activity searchCoach1Activity = this.activity;
        Intrinsics.checkNotNullParameter(searchCoach1Activity, "this$0");
        View view = searchCoach1Activity.historyView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("historyView");
            throw null;
        } else if (view.getVisibility() == 0) {
            SwipeRefreshLayout swipeRefreshLayout = searchCoach1Activity.refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                throw null;
            }
        } else {
            searchCoach1Activity.setLoading(true);
            // The two requests are independent, and neither waits for the other.
            ApiConfig.cache.getChatUnreadData().enqueue(new UnreadCountCallback(searchCoach1Activity));
            ApiConfig.cache.canSendMessage().enqueue(new SearchCanSendCallback(searchCoach1Activity));
        }
    }

    @Override // widget.loadmore.DownloadCallback
    public final void onLoadMore() {
        int i = SearchCoach1Activity.initialIndex;
        SearchCoach1Activity searchCoach1Activity = this.activity;
        Intrinsics.checkNotNullParameter(searchCoach1Activity, "this$0");
        searchCoach1Activity.setLoading(false);
    }
}
