/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the right padding edge. onMeasure measures each visible child against the inner width, walks the
 * rows to count them into lineNum and find the lowest bottom, and sets the height from that.
 * onLayout repeats the same walk with the measured sizes and positions each child. Gaps come from
 * horizontalInterval and verticalInterval, which the setters convert from dp to pixels. GONE
 * children take no space in either pass.
 */
package com.elvelix.android.widget.flow_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    /**
     * Pixel gap left of each item except the first in its row; verticalInterval is the gap above
     * each row except the first.
     */
    public int horizontalInterval;
    public int verticalInterval;
    public int lineNum;
    public float density;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getLineNum() {
        return lineNum;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        // Uses the measured width, which onMeasure set to its spec size, so wraps fall where the
        // measure pass counted them; changing the walk in one method without the other breaks the
        // height and lineNum.
        int lineRight = getMeasuredWidth() - paddingRight;
        boolean isFirstItem = true;
        boolean isFirstLine = true;
        int currentLeft = paddingLeft;
        int currentTop = paddingTop;
        int bottom = paddingTop;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            boolean needNwLine = true;
            // Runs at most twice per child: a wrap happens only when the row already holds an
            // item, and after it currentLeft equals paddingLeft, so the child is placed even if it
            // does not fit.
            while (needNwLine) {
                // Example: inner edges at 10 and 290, gap 8, widths 100: items go at 10..110 and
                // 118..218; the third would end at 326, so it wraps to 10..110 on the next row.
                int hInterval = isFirstItem ? 0 : horizontalInterval;
                //宽度不足，换行
                if (currentLeft != paddingLeft && currentLeft + hInterval + width > lineRight) {
                    currentTop = bottom;//同步边界
                    currentLeft = paddingLeft;//回到最左侧
                    isFirstItem = true;//下一个是行首
                    isFirstLine = false;
                } else//can add
                {
                    needNwLine = false;
                    int vInterval = isFirstLine ? 0 : verticalInterval;
                    int itemLeft = currentLeft + hInterval;
                    int itemTop = currentTop + vInterval;
                    int itemRight = itemLeft + width;
                    int itemBottom = itemTop + height;
                    currentLeft = itemRight;
                    child.layout(itemLeft, itemTop, itemRight, itemBottom);
                    if (bottom < itemBottom) {
                        bottom = itemBottom;
                    }
                    isFirstItem = false;//非行首了
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.AT_MOST);
        // Child heights are capped AT_MOST the parent's height size even when the parent's mode is
        // EXACTLY; an UNSPECIFIED parent spec is passed through unchanged.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int lineRight = width - paddingRight;
        boolean isFirstItem = true;
        boolean isFirstLine = true;
        int currentLeft = paddingLeft;
        int currentTop = paddingTop;
        int bottom = paddingTop;
        //counting
        lineNum = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(maxWidth, childHeightSpec);
            int width2 = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            boolean needNwLine = true;
            while (needNwLine) {
                int hInterval = isFirstItem ? 0 : horizontalInterval;
                //宽度不足，换行
                if (currentLeft != paddingLeft && currentLeft + hInterval + width2 > lineRight) {
                    lineNum++;
                    currentTop = bottom;//同步边界
                    currentLeft = paddingLeft;//回到最左侧
                    isFirstItem = true;//下一个是行首
                    isFirstLine = false;
                } else//can add
                {
                    needNwLine = false;
                    currentLeft += hInterval + width2;
                    int vInterval = isFirstLine ? 0 : verticalInterval;
                    int itemBottom = currentTop + vInterval + height;
                    if (bottom < itemBottom) {
                        bottom = itemBottom;
                    }
                    // The first placed item lifts lineNum from 0 to 1 and each wrap adds one, so
                    // three items of width 100 in the row example give 2.
                    if (lineNum == 0) {
                        lineNum = 1;
                    }
                    isFirstItem = false;//非行首了
                }
            }
        }

        // Width is always the spec's size, whatever its mode; height is the lowest child bottom
        // plus bottom padding, or just both paddings when no child is visible.
        setMeasuredDimension(width, bottom + paddingBottom);
    }

    public void setHorizontalInterval(int horizontalInterval) {
        // Rounds dp to pixels: 5 dp at density 2.75 gives 13.75 + 0.5, truncated to 14;
        // setVerticalInterval does the same.
        this.horizontalInterval = (int) (horizontalInterval * density + 0.5F);
    }

    public void setSelectPosition(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Only the child at position ends up selected; a position outside the children clears
            // every selection.
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setVerticalInterval(int verticalInterval) {
        this.verticalInterval = (int) (verticalInterval * density + 0.5F);
    }
}
