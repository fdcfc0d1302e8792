/*
 * The row of dots under a banner or an image pager: one dot (the dot drawable) per page, and the
 * current page's dot in the theme colour, sliding along as the pager scrolls. A ViewFlow counts
 * its real views, not the many repeated pages of its endless adapter.
 */
package com.elvelix.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.elvelix.android.widget.viewflow.ViewFlow
import com.elvelix.android.widget.viewflow.ViewFlowAdapter

class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var dot: Drawable? = null
    /**
     * 5dp in pixels, truncated to Int; the gap between dots is the same size.
     */
    private val dotSize = (5 * resources.displayMetrics.density).toInt()
    private val gap = dotSize
    /**
     * The selected-dot colour is fixed in code and does not come from a resource.
     */
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF29AB97.toInt() }
    private var count = 0
    private var position = 0
    /**
     * Fraction of the scroll towards the next page, as ViewPager reports it.
     */
    private var offset = 0f

    fun setDotResource(resId: Int) {
        dot = ContextCompat.getDrawable(context, resId)
        invalidate()
    }

    fun setIndicatorDrawable(resId: Int) = setDotResource(resId)

    fun setCount(count: Int) {
        this.count = count
        requestLayout()
        invalidate()
    }

    fun setPosition(position: Int, offset: Float) {
        this.position = position
        this.offset = offset
        invalidate()
    }

    fun attachViewPager(pager: ViewPager) {
        // Read again on every call: the real view count of a ViewFlowAdapter, else the adapter's
        // count, else 0 when there is no adapter.
        val pages = { (pager.adapter as? ViewFlowAdapter)?.views?.size ?: pager.adapter?.count ?: 0 }
        setCount(pages())
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val n = pages()
                // Follows an adapter whose page count has changed since it was attached.
                if (n != count) setCount(n)
                // Maps a repeated page back to its dot: with 3 real views, page 7 gives dot 1. The
                // n > 0 check keeps an empty adapter from a modulo by zero.
                if (n > 0) setPosition(position % n, positionOffset)
            }
        })
    }

    fun setViewFlow(viewFlow: ViewFlow) = attachViewPager(viewFlow)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With 3 dots of 10px the width is 3 × 10 + 2 × 10 = 50px, plus padding.
        val width = if (count > 0) count * dotSize + (count - 1) * gap else 0
        setMeasuredDimension(resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotSize + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (count <= 0) return
        // Centres the row of dots horizontally, and the next line centres it vertically.
        val left = (width - (count * dotSize + (count - 1) * gap)) / 2
        val top = (height - dotSize) / 2
        for (i in 0 until count) {
            val x = left + i * (dotSize + gap)
            // Without a dot drawable the dots are not drawn, but the selected circle still is.
            dot?.let {
                it.setBounds(x, top, x + dotSize, top + dotSize)
                it.draw(canvas)
            }
        }
        // The last page slides back towards the first one.
        val step = if (position == count - 1) -position * offset else offset
        val cx = left + (position + step) * (dotSize + gap) + dotSize / 2f
        canvas.drawCircle(cx, top + dotSize / 2f, dotSize / 2f, selectedPaint)
    }
}
