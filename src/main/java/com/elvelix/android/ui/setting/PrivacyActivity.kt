/*
 * Shows the privacy settings page with a back-enabled top bar and insets applied. Clicks on the
 * blocked-person row go to DispatchClickListener with code 12 and this activity.
 */
package com.elvelix.android.ui.setting

import android.os.Bundle
import android.view.View
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.order.DispatchClickListener

class PrivacyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)

        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(R.string.privacy)
        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))

        findViewById<View>(R.id.blocked_person).setOnClickListener(
            DispatchClickListener(12, this)
        )
    }
}
