/*
 * Shows a static about page. It inflates the layout, sets the top bar's back action and title, and
 * passes the top bar and root layout to setupInsets.
 */
package com.elvelix.android.ui.setting

import android.os.Bundle
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class AboutFencingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_fencing)

        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(R.string.about_fencing)
        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))
    }
}
