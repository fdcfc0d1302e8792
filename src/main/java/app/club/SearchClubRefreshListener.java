/*
 * Links SearchClubActivity's load-more and pull-to-refresh hooks to its loadData method. loadMore
 * calls loadData(false). A pull calls loadData(true) unless the search history view is visible.
 * Both handlers work only through the activity's fields, so one instance serves both interfaces.
 */
package app.club;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.club.SearchClubActivity;

import kotlin.jvm.internal.Intrinsics;
import app.refresh.RefreshCallback;

public final class SearchClubRefreshListener implements SwipeRefreshLayout.OnRefreshListener, RefreshCallback {

	public SearchClubRefreshListener(SearchClubActivity searchClubActivity) {

		this.searchClubActivity = searchClubActivity;
	}

	@Override
	public void loadMore() {
		SearchClubActivity searchClubActivity = this.searchClubActivity;
		int defaultIndex = SearchClubActivity.DEFAULT_INDEX;
		Intrinsics.checkNotNullParameter(searchClubActivity, "this$0");
		searchClubActivity.loadData(false);
	}

	@Override
	public void onRefresh() {
		SearchClubActivity searchClubActivity = this.searchClubActivity;
		int defaultIndex = SearchClubActivity.DEFAULT_INDEX;
		Intrinsics.checkNotNullParameter(searchClubActivity, "this$0");
		View view = searchClubActivity.historyView;
		if (view != null) {
			// While the search history is shown there is nothing to refresh.
			if (view.getVisibility() == 0) {
				SwipeRefreshLayout refreshLayout = searchClubActivity.refreshLayout;
				if (refreshLayout == null) {
					Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
					throw null;
				}
				refreshLayout.setRefreshing(false);
			} else
				searchClubActivity.loadData(true);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("historyView");
			throw null;
		}
	}

	public final SearchClubActivity searchClubActivity;
}
