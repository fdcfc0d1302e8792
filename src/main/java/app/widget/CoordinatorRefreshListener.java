/*
 * Pairs a SwipeRefreshCoordinator with the SwipeRefreshLayout it governs, so that a touch-dispatch
 * listener can reach both. Only the two references are stored, and both are fixed at construction.
 */
package app.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.widget.view_pager.CoordinatorView;
import com.elvelix.android.widget.view_pager.SwipeRefreshCoordinator;

public final class CoordinatorRefreshListener implements
    CoordinatorView.OnDispatchTouchEventListener {

    public final SwipeRefreshCoordinator coordinator;

    public final SwipeRefreshLayout refreshLayout;

    public CoordinatorRefreshListener(SwipeRefreshCoordinator swipeRefreshCoordinator,
        SwipeRefreshLayout swipeRefreshLayout) {
        this.coordinator = swipeRefreshCoordinator;
        this.refreshLayout = swipeRefreshLayout;
    }
}
