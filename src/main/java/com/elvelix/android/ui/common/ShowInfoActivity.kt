/*
 * Shows a plain text screen: the first intent string param becomes the title and the second
 * becomes the body text. The back control is wired to this activity.
 */
package com.elvelix.android.ui.common

import android.os.Bundle
import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.avatar.BaseActivity

class ShowInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_info)
        val paramsInfo = intentParams
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setTitle(paramsInfo.stringParam1)
        topAreaLayout.setActivityBack(this)
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))
        val infoView = findViewById<TextView>(R.id.info_view)
        infoView.setText(paramsInfo.stringParam2)
    }

}
