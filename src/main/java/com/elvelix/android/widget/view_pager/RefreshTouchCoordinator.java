/*
 * Holds two flags that link pull-to-refresh with touch state and AppBar offset. The constructor
 * hooks this instance into both the CoordinatorView touch dispatch and the AppBar offset
 * listeners.
 */
package com.elvelix.android.widget.view_pager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.widget.AppBarOffsetListener;
import app.search3.SearchUserRefreshListener;

/**
 * 根据触摸状态和AppBar的偏移控制下拉刷新是否可用
 */
public final class RefreshTouchCoordinator {
    /**
     * Not assigned in this class. CoordinatorView reads it on finger release, and both listeners
     * receive this instance.
     */
    public boolean refreshAllowed;
    public boolean touchReleased;

    public RefreshTouchCoordinator(final SwipeRefreshLayout swipeLayout, final CoordinatorView coordinatorView, final AppBarLayout appBar) {
        super();
        coordinatorView.setOnDispatchTouchEventListener(new SearchUserRefreshListener(this, swipeLayout));
        final AppBarOffsetListener offsetListener = new AppBarOffsetListener(this, swipeLayout);
        appBar.addOnOffsetChangedListener(offsetListener);
    }
}
