/*
 * Frame layout that fits system windows but clears its top padding on every measure, so content
 * starts at the window's top edge while the other sides keep their inset padding.
 */
package com.elvelix.android.widget.full_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FullScreenFrameLayout extends FrameLayout {
    public FullScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFitsSystemWindows(true);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keep the top edge free of the system window inset padding
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
