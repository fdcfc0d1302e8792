/*
 * Fills the flow layout from an ItemProvider: reloadViews drops all children, adds one
 * WRAP_CONTENT view per provider index, then requests one layout. setProvider stores the provider
 * and reloads at once.
 */
package com.elvelix.android.widget.flow_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowView extends FlowLayout {
    public ItemProvider provider;

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void reloadViews() {
        if (provider != null) {
            // The InLayout variants skip a layout request per change; the single requestLayout
            // after the loop covers them all.
            removeAllViewsInLayout();
            int count = provider.getCount();
            for (int i = 0; i < count; i++) {
                addViewInLayout(provider.getView(i), i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            requestLayout();
        }
    }

    public void setProvider(ItemProvider provider) {
        this.provider = provider;
        reloadViews();
    }

    public interface ItemProvider {
        View getView(int index);

        int getCount();
    }
}
