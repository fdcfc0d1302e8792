/*
 * Shows the first sample layout under a white top bar that is bound to this activity for going
 * back and titled with the sample string, then passes the bar and the root layout to the inherited
 * setupInsets.
 */
package com.elvelix.android.ui.club.sample

import android.os.Bundle
import android.view.View
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class BindSample1Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_sample1)

        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle(R.string.sample)

        setupInsets(null, topAreaLayout, topAreaLayout, findViewById<View>(R.id.activity_layout))
    }
}
