/*
 * An image view whose height follows its measured width by a set ratio (height / width), as the
 * cover cells of the drafts grid use it; setRatio lays it out again.
 */
package com.elvelix.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class FixRatioImageView2(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var ratio = 1f

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, (measuredWidth * ratio).toInt())
    }
}
