/*
 * Caps the layout's height. A non-zero maxHeight replaces the parent's height spec with AT_MOST
 * maxHeight, so children may be shorter but never taller. Zero keeps the parent's spec unchanged.
 */
package com.elvelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * 可以限制最大高度的 FrameLayout
 */
class MaxHeightFrameLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    var maxHeight = 0



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val setMaxHeightSpec = if (maxHeight == 0) heightMeasureSpec
         else {
             val maxHeightMode = View.MeasureSpec.AT_MOST
             View.MeasureSpec.makeMeasureSpec(maxHeight, maxHeightMode)
        }
        super.onMeasure(widthMeasureSpec, setMaxHeightSpec)
    }
}
