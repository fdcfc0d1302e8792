/*
 * Sets up the online registration screen for one training camp product. onCreate reads the product
 * id from the launch parameter, sets up the top bar and insets, and binds the sword selection row
 * and the commit button to numbered click listeners. Those listeners are given this activity, and
 * the wait dialog helper is created last.
 */
package com.elvelix.android.ui.training_camp

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.switchanim.WaitDialogHelper
import app.order.DispatchClickListener
import app.firstpage.ActionClickListener

/**
 * Training camp reservation activity.
 */
class TrainingCampReservationActivity : BaseActivity() {

    @JvmField
    var productId: String = ""
    @JvmField
    var specId: String = ""
    /**
     * source keeps no value of its own. Reading or writing it goes through the property reference
     * to specId, so the two names always hold the same string.
     */
    var source by this::specId

    lateinit var waitDlgHelper: WaitDialogHelper
    lateinit var swordTypeView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // productId is replaced with the launch parameter before any view exists. The empty
        // default only lasts until this line.
        productId = stringParam

        setContentView(R.layout.activity_training_camp_reservation)

        val topLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topLayout.setActivityBack(this)
        topLayout.setTitle(R.string.register_online)
        setupInsets(null, topLayout, topLayout, findViewById(R.id.activity_layout))

        swordTypeView = findViewById(R.id.sword_type)
        findViewById<View>(R.id.select_sword_layout).setOnClickListener(ActionClickListener(25, this))
        findViewById<View>(R.id.commit).setOnClickListener(DispatchClickListener(15, this))

        // Both lateinit fields are set here. Reading them before onCreate reaches this point
        // throws.
        waitDlgHelper = WaitDialogHelper(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
        const val initialValue = 0
    }
}
