/*
 * Draws a two-option switch: a slider sits under two labels, and choosing a side moves the slider
 * with translationX and swaps the label colours. The slider and each label take widthRatio of the
 * full width. The right label is pushed over by a left margin of the remaining width, and the
 * slider travels that same distance. onMeasure or setAllWidth must run before the right side is
 * selected, because slideDistance starts at zero.
 */
package com.elvelix.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elvelix.android.R

/**
 * 带比例的 开关选择栏
 */
class CustomizeSwitch(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    @JvmField val sliderView: ImageView = ImageView(context)

    @JvmField val leftInfoView: TextView = TextView(context)
    val rightInfoView: TextView = TextView(context)
    var selectTextColor = 0xff333333.toInt()
        private set
    @JvmField var normalTextColor = 0xff999999.toInt()
    /**
     * This is the share of the width given to each label and to the slider. At 0.5 on a 200 px
     * switch, each is 100 px and the slider moves 100 px. A change takes effect only at the next
     * measure or setAllWidth.
     */
    var widthRatio = 0.5F
    @JvmField var slideDistance = 0F

    var switchListener: ((Int) -> Unit)? = null
        private set

    init {
        setBackgroundResource(R.drawable.shape_corner100_f5f5f5)
        sliderView.setBackgroundResource(R.drawable.shape_stroke1px_ccc_corner100_bg_white)
        leftInfoView.gravity = Gravity.CENTER
        leftInfoView.textSize = 11F
        leftInfoView.text = "left"
        leftInfoView.setTextColor(selectTextColor)
        rightInfoView.gravity = Gravity.CENTER
        rightInfoView.textSize = 11F
        rightInfoView.setTextColor(normalTextColor)
        rightInfoView.text = "right"
        addView(sliderView)
        addView(leftInfoView)
        addView(rightInfoView)
        leftInfoView.setOnClickListener {
            setSelect(0)
            switchListener?.invoke(0)
        }
        rightInfoView.setOnClickListener {
            setSelect(1)
            switchListener?.invoke(1)
        }
    }

    /**
     * Children are sized from this view's own measured size, which is read after super.onMeasure.
     * Their heights equal the switch's height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val realWidth = (measuredWidth * widthRatio).toInt()
        val height = measuredHeight
        sliderView.layoutParams.width = realWidth
        sliderView.layoutParams.height = height
        leftInfoView.layoutParams.width = realWidth
        leftInfoView.layoutParams.height = height
        rightInfoView.layoutParams.width = realWidth
        rightInfoView.layoutParams.height = height
        (rightInfoView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = (measuredWidth * (1 - widthRatio)).toInt()
        }
        slideDistance = measuredWidth * (1 - widthRatio)
    }

    fun setAllWidth(inputWidth: Int) {
        val realWidth = (inputWidth * widthRatio).toInt()
        sliderView.layoutParams.width = realWidth
        // -1 is MATCH_PARENT, so the heights follow the switch rather than a fixed value.
        sliderView.layoutParams.height = -1
        leftInfoView.layoutParams.width = realWidth
        leftInfoView.layoutParams.height = -1
        rightInfoView.layoutParams.width = realWidth
        rightInfoView.layoutParams.height = -1
        (rightInfoView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = (inputWidth * (1 - widthRatio)).toInt()
        }
        slideDistance = inputWidth * (1 - widthRatio)
        requestLayout()
    }

    fun setSelectTextColor(inpColor: Int) {
        selectTextColor = inpColor
        // The selected side is read from translationX: zero means the left label is selected.
        if (sliderView.translationX == 0F) {
            leftInfoView.setTextColor(selectTextColor)
        } else {
            rightInfoView.setTextColor(selectTextColor)
        }
    }

    fun setNormalTextColor(inpColor: Int) {
        normalTextColor = inpColor
        if (sliderView.translationX == 0F) {
            rightInfoView.setTextColor(normalTextColor)
        } else {
            leftInfoView.setTextColor(normalTextColor)
        }
    }

    /**
     * Any value other than 0 selects the right side. The listener is not called here, so this is
     * how code sets the state without feedback.
     */
    fun setSelect(selectRight: Int) {
        if (selectRight == 0) {
            sliderView.translationX = 0F
            leftInfoView.setTextColor(selectTextColor)
            rightInfoView.setTextColor(normalTextColor)
        } else {
            sliderView.translationX = slideDistance
            rightInfoView.setTextColor(selectTextColor)
            leftInfoView.setTextColor(normalTextColor)
        }
    }

    fun setSwitchListener(switch: (Int) -> Unit) {
        switchListener = switch
    }

}
