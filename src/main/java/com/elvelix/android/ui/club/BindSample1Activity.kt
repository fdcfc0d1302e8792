/*
 * Shows a static sample layout under a white top bar titled with the sample string, whose back
 * action is bound to this activity.
 */
package com.elvelix.android.ui.club

import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class BindSample1Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_sample1)

        val topLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area).apply {
            setActivityBack(this@BindSample1Activity)
            setTitle(R.string.sample)
        }
        val layout = findViewById<View>(R.id.activity_layout)

        // Runs after setContentView and the lookups, because the bar and the body it is given
        // exist only once the layout is inflated.
        applyWindowInsets(null, topLayout, topLayout, layout)
    }
}
