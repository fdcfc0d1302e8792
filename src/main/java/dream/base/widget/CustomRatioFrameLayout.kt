/*
 * A FrameLayout whose height, after each measure pass, is set to its measured width times ratio,
 * whatever the height spec asks.
 */
package dream.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CustomRatioFrameLayout(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs) {

    var ratio: Float = 1.0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = measuredWidth
        // toInt truncates: a width of 1080 with a ratio of 0.5625 gives 607, and the default ratio
        // of 1.0 gives a square. Children keep the sizes super measured.
        val measuredHeight = (measuredWidth * ratio).toInt()
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

}
