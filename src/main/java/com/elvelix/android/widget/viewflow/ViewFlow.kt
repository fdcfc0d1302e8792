package com.elvelix.android.widget.viewflow

import adapter.ViewFlowAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import pager.BaseViewPager
import app.athlete.listeners.ActivityTaskRunnable

class ViewFlow(context: Context, attrs: AttributeSet?) : BaseViewPager(context, attrs) {
    private var viewFlowAdapter: ViewFlowAdapter? = null
    private val autoScrollTask = ActivityTaskRunnable(11, this)

    val scroller = FlowScroller(context)
    fun <T : View> setViewList(viewList: List<T>) {
        val adapter = ViewFlowAdapter(viewList)
        setAdapter(adapter)
        viewFlowAdapter = adapter
        val realCount = adapter.views.size
        // 设置一个大数，可以手动向滑动
        if (realCount > 2) {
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
        val flowAdapter = viewFlowAdapter
        if (flowAdapter != null) {
            val count: Int = flowAdapter.views.size
            val currentIndex: Int = getCurrentItem()
            setCurrentItem(currentIndex + (position - currentIndex % count))
        }
    }

    fun getCurrentPosition(): Int {
        val flowAdapter = viewFlowAdapter
        return if (flowAdapter != null) {
            currentItem % flowAdapter.views.size
        } else 0
    }

    class FlowScroller(context: Context) :
        Scroller(context, LinearInterpolator()) {
        var fixedDurationPending = false
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            var duration = duration
            if (fixedDurationPending) {
                duration = 500
                fixedDurationPending = false
            }
            super.startScroll(startX, startY, dx, dy, duration)
        }

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    init {
        try {
            val mScrollerField = ViewPager::class.java.getDeclaredField("i")
            mScrollerField.isAccessible = true
            mScrollerField.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
