/*
 * Lets a ViewPager be given a fixed height in dp. Once that height is set, every measure pass
 * forces exactly that many pixels; otherwise the parent's height spec passes through unchanged.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageHeightViewPager extends ViewPager {
    public int pageHeight;

    public PageHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addOnPageChangeListener(new PageScrollListener(this));
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = this.pageHeight;
        if (height > 0) {
            // Mode 1073741824 is MeasureSpec.EXACTLY.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPageHeight(int dps) {
        // Converts dp to pixels and truncates the result; for example, 150 dp at density 2.0 gives
        // 300. The new height takes effect at the next measure pass.
        this.pageHeight = (int) (getResources().getDisplayMetrics().density * dps);
    }
}
