package app.lorvera;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ui.local_race.LorveRaActivity;
import widget.loadmore.DownloadCallback;

/**
 * Pull-to-refresh / load-more listener for the local-race list.
 *
 * <p>Implements both {@link SwipeRefreshLayout.OnRefreshListener} and
 * {@link widget.loadmore.DownloadCallback}, so a single instance handles
 * refreshing and loading more of the local race list.
 *
 * <p>Refresh behaviour:
 * <ul>
 *     <li>When the history view is currently visible, only the
 *         refresh spinner is dismissed.</li>
 *     <li>Otherwise {@link LorveRaActivity#loadRaces(boolean)} is
 *         called with {@code true}; loading more calls it with
 *         {@code false}.</li>
 * </ul>
 */
public final class LorveRaRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback {

    public final LorveRaActivity activity;
    @Override public void onRefresh() {
        int visibility = this.activity.historyView.getVisibility();
        if (visibility == View.VISIBLE) {
            this.activity.refreshLayout.setRefreshing(false);
        } else {
            this.activity.loadRaces(true);
        }
    }
    @Override public void onLoadMore() {
        this.activity.loadRaces(false);
    }

    public LorveRaRefreshListener(final LorveRaActivity activity) {
        super();
        this.activity = activity;
    }
}
