/*
 * Lets pull-to-refresh start only from vertical drags by judging each gesture's direction in
 * onInterceptTouchEvent. ACTION_DOWN records the start point and resets the flags. On ACTION_MOVE,
 * the gesture is classed once the larger offset passes the touch slop, and tracking then stops.
 */
package com.elvelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 只有 Y 方向 拖动才会触发 swipe refresh 的 SwipeRefreshLayout
 */
class OnlyVerticalSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {

    private val touchSlop: Int

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    var downX = 0F
    var downY = 0F

    var tracking = false
    var horizontalScroll = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when(it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = it.x
                    downY = it.y
                    tracking = true
                    horizontalScroll = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (tracking) {
                        val dx = abs(ev.x - downX)
                        val dy = abs(ev.y - downY)

                        // Ties go to the vertical branch. With a slop of 8, a move of dx 10 and dy
                        // 4 marks the gesture horizontal.
                        if (dx > dy) {
                            if (dx > touchSlop) {
                                horizontalScroll = true
                                tracking = false
                            }
                        } else if (dy > touchSlop) {
                            tracking = false
                        }
                    }
                    // Until the next ACTION_DOWN, a horizontal gesture is never intercepted, so
                    // its moves stay with the child.
                    if (horizontalScroll) return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
