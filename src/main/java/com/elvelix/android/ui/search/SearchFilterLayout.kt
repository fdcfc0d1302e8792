/*
 * Filter panel with sword-type, sex, address and level groups. Within each group a select method
 * works like a radio button: it clears every view in the group, marks the chosen one selected and
 * stores that group's parameter string. onFinishInflate binds the views by id, gives each one a
 * FilterClickListener or FilterResetListener built from this layout and an integer, and resets
 * every group to its "all" view with an empty value. The selectAddressAction and clickSure lambdas
 * and cityCode are plain fields that nothing in this class reads or calls.
 */
package com.elvelix.android.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elvelix.android.R
import app.search3.FilterClickListener
import app.search3.FilterResetListener
import app.shadow.ControllerProvider
import app.shadow.ShadowController

/**
 * 筛选布局
 */
class SearchFilterLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ControllerProvider {

    companion object {
        const val defaultIndex = 0
    }

    lateinit var swordTypeAllView: View
    lateinit var swordType1View: View
    lateinit var swordType2View: View
    lateinit var swordType3View: View
    /**
     * The empty string is the value paired with swordTypeAllView when onFinishInflate resets the
     * group.
     */
    var swordType = ""

    lateinit var sexTypeAllView: View
    lateinit var sexTypeMaleView: View
    lateinit var sexTypeFemaleView: View
    var sexType = ""

    lateinit var addressView: TextView
    @JvmField
    var selectAddressAction: (() -> Unit)? = null
    @JvmField
    var cityCode = ""

    lateinit var levelTypeAllView: View
    lateinit var levelType0View: View
    lateinit var levelTypePView: View
    lateinit var levelTypeDView: View
    lateinit var levelTypeCView: View
    lateinit var levelTypeBView: View
    lateinit var levelTypeAView: View
    lateinit var levelTypeSView: View
    var levelType = ""

    /**
     * Example: selectSwordType(swordType2View, "x") leaves only swordType2View selected and sets
     * swordType to "x". It must not be called before onFinishInflate, because reading an unset
     * lateinit view throws UninitializedPropertyAccessException.
     */
    fun selectSwordType(view: View, paramValue: String) {
        swordTypeAllView.isSelected = false
        swordType1View.isSelected = false
        swordType2View.isSelected = false
        swordType3View.isSelected = false
        view.isSelected = true
        swordType = paramValue
    }

    fun selectSexType(view: View, paramValue: String) {
        sexTypeAllView.isSelected = false
        sexTypeMaleView.isSelected = false
        sexTypeFemaleView.isSelected = false
        view.isSelected = true
        sexType = paramValue
    }

    /**
     * Works like selectSwordType, over all eight level views.
     */
    fun selectLevelType(view: View, paramValue: String) {
        levelTypeAllView.isSelected = false
        levelType0View.isSelected = false
        levelTypePView.isSelected = false
        levelTypeDView.isSelected = false
        levelTypeCView.isSelected = false
        levelTypeBView.isSelected = false
        levelTypeAView.isSelected = false
        levelTypeSView.isSelected = false
        view.isSelected = true
        levelType = paramValue
    }

    @JvmField
    var clickSure: (() -> Unit)? = null

    /**
     * Each group's views must be bound before its select call, because that call touches every
     * lateinit view in the group.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        swordTypeAllView = findViewById(R.id.sword_type_all)
        swordType1View = findViewById(R.id.sword_type_1)
        swordType2View = findViewById(R.id.sword_type_2)
        swordType3View = findViewById(R.id.sword_type_3)
        // Listeners of the same class differ only in the integer they are given.
        swordTypeAllView.setOnClickListener(FilterClickListener(this, 7))
        swordType1View.setOnClickListener(FilterResetListener(this, 7))
        swordType2View.setOnClickListener(FilterClickListener(this, 8))
        swordType3View.setOnClickListener(FilterResetListener(this, 8))
        // Starts with "all" selected and an empty swordType.
        selectSwordType(swordTypeAllView, "")

        sexTypeAllView = findViewById(R.id.sex_type_all)
        sexTypeMaleView = findViewById(R.id.sex_type_male)
        sexTypeFemaleView = findViewById(R.id.sex_type_female)
        sexTypeAllView.setOnClickListener(FilterResetListener(this, 1))
        sexTypeMaleView.setOnClickListener(FilterClickListener(this, 2))
        sexTypeFemaleView.setOnClickListener(FilterResetListener(this, 2))
        selectSexType(sexTypeAllView, "")

        addressView = findViewById(R.id.select_address)
        addressView.setOnClickListener(FilterClickListener(this, 0))

        levelTypeAllView = findViewById(R.id.level_type_all)
        levelType0View = findViewById(R.id.level_type_0)
        levelTypePView = findViewById(R.id.level_type_p)
        levelTypeDView = findViewById(R.id.level_type_d)
        levelTypeCView = findViewById(R.id.level_type_c)
        levelTypeBView = findViewById(R.id.level_type_b)
        levelTypeAView = findViewById(R.id.level_type_a)
        levelTypeSView = findViewById(R.id.level_type_s)
        levelTypeAllView.setOnClickListener(FilterClickListener(this, 3))
        levelType0View.setOnClickListener(FilterResetListener(this, 3))
        levelTypePView.setOnClickListener(FilterClickListener(this, 4))
        levelTypeDView.setOnClickListener(FilterResetListener(this, 4))
        levelTypeCView.setOnClickListener(FilterClickListener(this, 5))
        levelTypeBView.setOnClickListener(FilterResetListener(this, 5))
        levelTypeAView.setOnClickListener(FilterClickListener(this, 6))
        levelTypeSView.setOnClickListener(FilterResetListener(this, 6))
        selectLevelType(levelTypeAllView, "")

        // The reset and sure buttons get the same two listener classes, with 0 and 1.
        findViewById<View>(R.id.reset).setOnClickListener(FilterResetListener(this, 0))
        findViewById<View>(R.id.sure).setOnClickListener(FilterClickListener(this, 1))
    }

    /**
     * This property initializer runs in the constructor, before onFinishInflate, so the controller
     * exists before any child view is bound.
     */
    override val controller = ShadowController(this)
}
