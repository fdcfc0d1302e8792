/*
 * Displays a static sample page. It sets its layout, wires the top bar's back action and title,
 * and passes the top area and the root layout to setupInsets.
 */
package com.elvelix.android.ui.mine.bind_authentication

import android.os.Bundle
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class BindSampleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_sample)
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle(R.string.sample)
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))
    }
}
