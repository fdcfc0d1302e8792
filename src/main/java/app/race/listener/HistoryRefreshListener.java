/*
 * Connects the local race screen's pull-to-refresh and load-more events to the activity's race
 * loading. A pull-to-refresh reloads with loadRaces(true) unless the activity's historyView is
 * visible, in which case it only stops the spinner. A load-more always calls loadRaces(false).
 * Both handlers read the activity's views and so must run after those fields are set.
 */
package app.race.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.refresh.RefreshCallback;

import com.elvelix.android.ui.local_race.LorveRaActivity;

public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener, RefreshCallback {
  public final LorveRaActivity activity;

  public HistoryRefreshListener(LorveRaActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh() {
    LorveRaActivity activity = this.activity;
    int flags = LorveRaActivity.DEFAULT_FLAG;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
    View view = activity.historyView;
    // A null historyView ends the handler with an exception, so nothing is loaded.
    if(view == null) {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyView");
      throw null;
    }
    // While the search history is shown, a pull-to-refresh only stops the spinner
    if(view.getVisibility() == View.VISIBLE) {
      SwipeRefreshLayout refreshLayout = activity.refreshLayout;
      if(refreshLayout == null) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        throw null;
      }
      refreshLayout.setRefreshing(false);
      return;
    }
    // Refresh passes true and load-more passes false to the same method.
    activity.loadRaces(true);
  }

  @Override
  public final void onLoadMore() {
    LorveRaActivity activity = this.activity;
    int flags = LorveRaActivity.DEFAULT_FLAG;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.loadRaces(false);
  }
}
