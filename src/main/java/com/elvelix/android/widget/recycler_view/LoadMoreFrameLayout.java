/*
 * Linear layout that always measures its width as EXACTLY the size its parent offers, whatever
 * that spec's mode, and passes the height spec on unchanged.
 */
package com.elvelix.android.widget.recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LoadMoreFrameLayout extends LinearLayout {
    public LoadMoreFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
