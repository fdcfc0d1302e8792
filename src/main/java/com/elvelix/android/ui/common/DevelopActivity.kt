/*
 * Plain screen that inflates activity_develop, links the top bar's back action to this activity
 * and titles it with the string parameter passed to the activity.
 */
package com.elvelix.android.ui.common

import android.os.Bundle
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class DevelopActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_develop)

        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(getStringParam())

        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))
    }
}
