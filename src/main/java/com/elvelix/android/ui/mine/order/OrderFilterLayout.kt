/*
 * Acts as a single-choice order-type filter: three option views behave like one radio group, and a
 * confirm view passes the chosen type string to a callback the caller supplies. Child views are
 * looked up in onFinishInflate, so the layout must be inflated from XML that contains the
 * all_type, training_camp, local_race and sure ids. updateSelection keeps the highlighted view and
 * selectedType in step.
 */
package com.elvelix.android.ui.mine.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.elvelix.android.R

import app.shadow.ControllerProvider
import app.shadow.ShadowController

/**
 * 个人中心-我的订单-筛选
 */
class OrderFilterLayout : LinearLayout, ControllerProvider {

    override val controller = ShadowController(this)

    companion object {
        const val DEFAULT_TYPE = 0
    }

    lateinit var allTypeView: View
    lateinit var trainingTypeView: View
    lateinit var raceTypeView: View
    /**
     * Stays null until a caller assigns it; until then, tapping the confirm view does nothing.
     */
    var selectType: ((type: String)->Unit)? = null
    var selectedType: String = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 更新选择的type，之前的视图改为未选状态，当前视图改为选择状态
     */
    fun updateSelection(view: View, type: String) {
        // Clears all three options first, so passing any one of them leaves exactly one selected.
        allTypeView.isSelected = false
        trainingTypeView.isSelected = false
        raceTypeView.isSelected = false
        view.isSelected = true
        selectedType = type
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        allTypeView = findViewById(R.id.all_type)
        trainingTypeView = findViewById(R.id.training_camp)
        raceTypeView = findViewById(R.id.local_race)
        val sureView: View = findViewById(R.id.sure)
        // Selects "all" at start so that selectedType matches the highlighted view even if the
        // user confirms straight away.
        updateSelection(allTypeView, "")
        // Order types: "" all, "0" training camp, "1" local race.
        allTypeView.setOnClickListener { updateSelection(allTypeView, "") }
        trainingTypeView.setOnClickListener { updateSelection(trainingTypeView, "0") }
        raceTypeView.setOnClickListener { updateSelection(raceTypeView, "1") }
        sureView.setOnClickListener { selectType?.invoke(selectedType) }
    }
}
