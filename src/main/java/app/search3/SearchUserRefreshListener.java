/*
 * Connects a pull-to-refresh gesture to the user search screen: onRefresh either stops the spinner
 * at once or re-runs the search for the current fragment.
 */
package app.search3;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.search.SearchUserActivity;
import com.elvelix.android.widget.view_pager.CoordinatorView;

public final class SearchUserRefreshListener implements SwipeRefreshLayout.OnRefreshListener, CoordinatorView.OnDispatchTouchEventListener {
    /**
     * Stored as Object and cast to SearchUserActivity on each refresh, so passing any other type
     * fails with a ClassCastException when the user pulls to refresh.
     */
    public final Object activity;
    public final SwipeRefreshLayout refreshLayout;

    public SearchUserRefreshListener(Object obj, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = obj;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        SearchUserActivity searchUserActivity = (SearchUserActivity) this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchUserActivity, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(swipeRefreshLayout, "$refreshLayout");
        // historyView must be assigned before a refresh; otherwise
        // UninitializedPropertyAccessException is thrown.
        View view = searchUserActivity.historyView;
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyView");
            throw null;
        } else if (view.getVisibility() == 0) {
            // While the search history is shown there is nothing to refresh
            swipeRefreshLayout.setRefreshing(false);
            return;
        } else {
            // Refreshing is not turned off in this branch, so the SwipeRefreshLayout keeps showing
            // its spinner until something calls setRefreshing(false).
            searchUserActivity.searchCurrentFragment();
            return;
        }
    }
}
