/*
 * Sets up a ranking screen with a swipe-to-refresh container, a top bar and three tabs. It
 * inflates the layout, wires a CallbackDispatcher as the refresh listener, gives the top bar a
 * back action and tab styles, and turns the bar's right side into a position label. Tapping that
 * label's area is handled by a SettingsClickListener. Window insets are applied last, once every
 * view has been looked up.
 */
package com.elvelix.android.ui.global_match

import android.os.Bundle
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.avatar.BaseActivity
import app.coach.CallbackDispatcher
import app.display.TabHelper
import app.ui.setting.SettingsClickListener
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class GlobalRankActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var positionView: TextView

    companion object {
        const val defaultTab = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_rank)

        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(CallbackDispatcher(3, this))

        val topWhiteArea: TopWhiteAreaLayout = findViewById(R.id.top_area)
        topWhiteArea.setActivityBack(this)

        val tabHelper = TabHelper(topWhiteArea.tabLayout)
        tabHelper.normalTextSize = 16f
        tabHelper.selectedTextSize = 18f
        tabHelper.normalTextColor = 0xFF999CA0.toInt()
        // Tabs appear in the order they are added, so the first tab shows sword2 and the last
        // shows sword1.
        tabHelper.addTab(R.string.sword2)
        tabHelper.addTab(R.string.sword3)
        tabHelper.addTab(R.string.sword1)
        TabHelper.bindTabSelection(tabHelper) { _, _ -> }

        topWhiteArea.rightImageView.setImageResource(R.drawable.icon_position)

        // This reuses the top bar's right-hand text view, so the styling below changes that bar
        // label itself.
        positionView = topWhiteArea.rightTxtView
        positionView.textSize = 14f
        positionView.setTextColor(0xFF333437.toInt())
        positionView.setText(R.string.global)

        topWhiteArea.topRightAreaLayout.setOnClickListener(SettingsClickListener(0))

        setupInsets(refreshLayout, topWhiteArea, topWhiteArea, refreshLayout)
    }
}
