/*
 * Keeps the owning activity's pull-to-refresh layout enabled only while refresh is allowed and the
 * watched view is scrolled to its very top.
 */
package com.elvelix.android.ui.web;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ScrollRefreshListener implements View.OnScrollChangeListener {
    public final WebBaseActivity owner;


    public ScrollRefreshListener(WebBaseActivity webBaseActivity) {
        this.owner = webBaseActivity;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        WebBaseActivity owner = this.owner;
        // i2 is the new vertical scroll offset, and 0 means the top. For example, refreshEnabled
        // true with offset 120 gives false, so a downward pull scrolls the content instead of
        // refreshing.
        boolean z2 = owner.refreshEnabled && i2 == 0;
        View view2 = owner.swipeRefreshLayout;
        // Returns early when the layout already has the wanted state, so setEnabled is not
        // repeated on every scroll step.
        if ((view2 == null || view2.isEnabled() != z2) ? false : true) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = owner.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(z2);
        }
    }
}
