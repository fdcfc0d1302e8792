/*
 * Shows one demo page whose title, image and jump target come from a DemoPageParam built from the
 * launching intent. Tapping bind_view hands the jump type, id and name to a FilterClickListener.
 */
package com.elvelix.android.ui.match_analysis

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.competition.ui.FilterClickListener
import util.DemoPageParam

class ContestInfoDemoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 传入参数
        val param = DemoPageParam(intent)
        // 设置布局
        setContentView(R.layout.activity_contest_info_demo)
        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        // Wires the top bar's back control to this activity.
        topArea.setActivityBack(this)
        topArea.setTitle(param.title)

        val imageDemo = findViewById<ImageView>(R.id.image_demo)
        imageDemo.setImageResource(param.image)

        // The trailing 3 is passed to FilterClickListener unchanged with the param's jump data.
        findViewById<View>(R.id.bind_view).setOnClickListener(
            FilterClickListener(
                param.jumpType,
                this,
                param.jumpId,
                param.jumpName,
                3
            )
        )
    }

    companion object {
        const val NONE = 0
        const val DEFAULT_ID = 0
    }
}
