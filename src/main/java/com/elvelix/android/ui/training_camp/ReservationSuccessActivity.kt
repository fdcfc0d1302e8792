/*
 * Shows the reservation-success screen with a back-enabled top bar and insets, setting no title
 * and no click handlers.
 */
package com.elvelix.android.ui.training_camp

import android.os.Bundle
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.avatar.BaseActivity

/**
 * 预约成功
 */
class ReservationSuccessActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so the top_area lookup below finds its view.
        setContentView(R.layout.activity_reservation_success)
        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))
    }
}
