/*
 * Keeps pull-to-refresh in step with the app bar. Each offset report records on the coordinator
 * whether the bar is fully expanded, then enables or disables the refresh layout to match.
 */
package app.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.widget.view_pager.RefreshTouchCoordinator;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final RefreshTouchCoordinator coordinator;

    public final SwipeRefreshLayout refreshLayout;

    public AppBarOffsetListener(RefreshTouchCoordinator swipeRefreshCoordinator,
        SwipeRefreshLayout swipeRefreshLayout) {
        this.coordinator = swipeRefreshCoordinator;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        RefreshTouchCoordinator swipeRefreshCoordinator = this.coordinator;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        // Only an offset of 0 or above counts as expanded. For example, -12 disables refresh,
        // while 0 re-enables it only if coordinator.touchReleased is true.
        boolean expanded = offset >= 0;
        swipeRefreshCoordinator.refreshAllowed = expanded;
        if (!expanded) {
            if (swipeRefreshLayout.isEnabled()) {
                swipeRefreshLayout.setEnabled(false);
            }
        } else {
            if (swipeRefreshCoordinator.touchReleased && !swipeRefreshLayout.isEnabled()) {
                swipeRefreshLayout.setEnabled(true);
            }
        }
    }
}
