/*
 * Draws its path with a translucent paint and places one child beside a target rectangle held in
 * the target fields. Measuring gives the first child at most the full size this view receives.
 * Layout then centres that child horizontally on the target and keeps it a gutter away from the
 * screen edges. It puts the child above or below the target according to showAtTargetTop. Children
 * after the first are neither measured nor laid out.
 */
package com.elvelix.android.ui.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.display.Dimens

class UserGuideView(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {
    val paint = Paint()
    val path = Path()
    /**
     * Target bounds are used directly as child layout coordinates. While left and right are both
     * zero, or top and bottom are both zero, onLayout returns without placing the child.
     */
    var targetLeft = 0
    var targetTop = 0
    var targetRight = 0
    var targetBottom = 0
    var showAtTargetTop = false
    init {
        paint.color = (0xAA000000).toInt()
        paint.isAntiAlias = true
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, paint)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (targetLeft == 0 && targetRight == 0) return
        if (targetTop == 0 && targetBottom == 0) return

        if (childCount > 0) {
            val child = getChildAt(0)

            val center = (targetLeft + targetRight) / 2

            val width = child.measuredWidth
            val height = child.measuredHeight
            // For example, a centre of 100, a width of 300 and a margin of 16 give a left of -50,
            // which is raised to 16, so the right becomes 316.
            var left = center - width / 2
            // Keep the child inside the screen edges
            val margin = Dimens.gutter
            if (left < margin) {
                left = margin
            }
            var right = left + width
            // For example, a screen width of 1080, a margin of 16, a left of 900 and a width of
            // 300 give a right of 1200. Because 1216 exceeds 1080, the child is shifted to a right
            // of 1064 and a left of 764.
            if (right + margin > Dimens.screenWidth()) {
                right = Dimens.screenWidth() - margin
                left = right - width
            }
            var top = 0
            var bottom = 0
            // Above the target, the child's bottom edge meets the target's top. Below it, the
            // child's top edge meets the target's bottom.
            if (showAtTargetTop) {
                bottom = targetTop
                top = bottom - height
            } else {
                top = targetBottom
                bottom = top + height
            }

            child.layout(left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        if (childCount > 0) {
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
            )
        }

        // The view always takes the full sizes from its specs, whatever size the child measured.
        setMeasuredDimension(width, height)
    }
}
