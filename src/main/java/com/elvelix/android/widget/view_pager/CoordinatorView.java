/*
 * Extends CoordinatorLayout to observe every touch event before normal dispatch. It records on a
 * shared RefreshTouchCoordinator whether the finger has lifted, and on release it re-enables the
 * SwipeRefreshLayout if refresh is allowed. Events always go on to super, so this observation
 * never consumes touches.
 */
package com.elvelix.android.widget.view_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.search3.SearchUserRefreshListener;

/**
 * 分发触摸事件时记录手指是否已抬起, 抬起后按需重新启用下拉刷新: setOnDispatchTouchEventListener(OnDispatchTouchEventListener)
 */

public class CoordinatorView extends CoordinatorLayout {

    public CoordinatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        CoordinatorView.OnDispatchTouchEventListener touchListener = this.touchListener;
        // Only a SearchUserRefreshListener triggers this; with a null or any other listener,
        // events simply pass through. Its activity field must hold a RefreshTouchCoordinator, or
        // the cast fails.
        if (touchListener instanceof SearchUserRefreshListener) {
            SearchUserRefreshListener listener = (SearchUserRefreshListener) touchListener;
            RefreshTouchCoordinator coordinator = (RefreshTouchCoordinator) listener.activity;
            int action = event.getAction();
            // getAction is not masked, so a second finger lifting reports ACTION_POINTER_UP, lands
            // in this branch and still counts as pressed.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_OUTSIDE) {
                coordinator.touchReleased = false;
            } else {
                coordinator.touchReleased = true;
                // Refresh is switched back on only here, after release and when allowed, and never
                // during a drag.
                if (coordinator.refreshAllowed) {
                    SwipeRefreshLayout refreshLayout = listener.refreshLayout;
                    if (!refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(true);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public interface OnDispatchTouchEventListener {
    }

    public CoordinatorView.OnDispatchTouchEventListener touchListener;

    public void setOnDispatchTouchEventListener(CoordinatorView.OnDispatchTouchEventListener touchListener) {
        this.touchListener = touchListener;
    }
}
