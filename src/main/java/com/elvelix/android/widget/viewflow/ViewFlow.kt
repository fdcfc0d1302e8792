/*
 * A ViewPager carousel that wraps a list of views in a ViewFlowAdapter. With more than two views
 * it starts far into the item range, so the user can swipe either way, and modulo maps page
 * indices back to real positions. At construction it swaps ViewPager's private mScroller for a
 * linear FlowScroller by reflection. A scroll flagged as automatic then runs for 500 ms, once.
 * With more than two views an auto-scroll task is posted after 5 seconds.
 */
package com.elvelix.android.widget.viewflow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import app.athlete.listeners.ActivityTaskRunnable

class ViewFlow(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    @JvmField
    var flowAdapter: ViewFlowAdapter? = null
    @JvmField
    val autoScrollTask = ActivityTaskRunnable(11, this)

    @JvmField
    val scroller = FlowScroller(context)
    fun <T : View> setViewList(viewList: List<T>) {
        val adapter = ViewFlowAdapter(viewList)
        setAdapter(adapter)
        flowAdapter = adapter
        val realCount = adapter.views.size
        // 设置一个大数，可以手动向滑动
        if (realCount > 2) {
            // With 3 views this starts at item 1500000, whose position is 1500000 % 3 = 0.
            setCurrentItem(realCount * 500000, false)
        } else {
            setCurrentItem(DEFAULT_POSITION, false)
        }
        if (viewList.size > 2) {
            removeCallbacks(autoScrollTask)
            postDelayed(autoScrollTask, 5000)
        }
    }

    fun setCurrentPosition(position: Int) {
        val flowAdapter = this.flowAdapter
        if (flowAdapter != null) {
            val count: Int = flowAdapter.views.size
            val currentIndex: Int = getCurrentItem()
            // Moves by the offset within the current cycle. With 3 views at item 1500004 (position
            // 1), asking for 0 goes to 1500003.
            setCurrentItem(currentIndex + (position - currentIndex % count))
        }
    }

    fun getCurrentPosition(): Int {
        val flowAdapter = this.flowAdapter
        return if (flowAdapter != null) {
            currentItem % flowAdapter.views.size
        } else 0
    }

    class FlowScroller(context: Context) :
        Scroller(context, LinearInterpolator()) {
        @JvmField
        var autoScrolling = false
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            var duration = duration
            // The flag applies to one scroll only and is cleared here.
            if (autoScrolling) {
                duration = 500
                autoScrolling = false
            }
            super.startScroll(startX, startY, dx, dy, duration)
        }

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    init {
        // If reflection fails, the default scroller stays in place and the 500 ms duration never
        // applies.
        try {
            val mScrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            mScrollerField.isAccessible = true
            mScrollerField.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
