/*
 * Gives a horizontal list first claim on a drag. On the first moves it asks the parent not to
 * intercept. A horizontal offset past the touch slop makes the list intercept. A vertical offset
 * past a larger slop hands the gesture back to the parent.
 */
package com.elvelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Prioritized 水平的 RecyclerView
 * 要求有水平滑动最好做到只有水平滑动优先，如果有垂直滑动意向只有在判断完矩形方向后才能滑动
 */
class PrioritizedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * This is 1.6 times the slop, so 8 becomes 12 and the parent gets the gesture only on a
     * clearer vertical move.
     */
    private val verticalTouchSlop: Int = (touchSlop * 1.6F).toInt()

    private var gestureTracking = false

    private var downX: Float = 0F
    private var downY: Float = 0F

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var shouldIntercept = false
        ev?.let {
            // get touch events.
            when(it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = it.x
                    downY = it.y
                    gestureTracking = true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (gestureTracking) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        // Horizontal is checked first, so when both offsets pass their slops on
                        // the same move, the list keeps the gesture.
                        if (abs(it.x - downX) > touchSlop) {
                            gestureTracking = false
                            shouldIntercept = true
                        } else if (abs(it.y - downY) > verticalTouchSlop) {
                            gestureTracking = false
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            if (shouldIntercept) return true
        }
        return super.onInterceptTouchEvent(ev)
    }
}
