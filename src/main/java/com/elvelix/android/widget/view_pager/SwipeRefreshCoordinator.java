/*
 * Links a SwipeRefreshLayout, a CoordinatorView and an AppBarLayout by installing a touch listener
 * on the view and an offset listener on the app bar, both holding this object. CoordinatorView
 * writes touchReleased and reads appBarExpanded on each touch; construction is the only setup
 * needed.
 */
package com.elvelix.android.widget.view_pager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.widget.AppBarOffsetListener;
import app.widget.CoordinatorRefreshListener;

public final class SwipeRefreshCoordinator {
    public boolean appBarExpanded;
    public boolean touchReleased;

    public SwipeRefreshCoordinator(SwipeRefreshLayout srl, CoordinatorView ll, AppBarLayout ab) {
        ll.setOnDispatchTouchEventListener(new CoordinatorRefreshListener(this, srl));
        AppBarOffsetListener offsetListener = new AppBarOffsetListener(this, srl);
        // An equal listener already present is not added twice.
        ab.addOnOffsetChangedListener(offsetListener);
    }
}
