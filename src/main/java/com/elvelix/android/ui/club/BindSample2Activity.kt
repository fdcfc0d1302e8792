/*
 * Displays a second static sample layout beneath a white top bar that shows the sample title and
 * goes back from this activity.
 */
package com.elvelix.android.ui.club

import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class BindSample2Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_sample2)

        val topLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area).apply {
            setActivityBack(this@BindSample2Activity)
            setTitle(R.string.sample)
        }
        val layout = findViewById<View>(R.id.activity_layout)

        // Placed last because applyWindowInsets needs the bar and body views, which exist only
        // after setContentView.
        applyWindowInsets(null, topLayout, topLayout, layout)
    }
}
