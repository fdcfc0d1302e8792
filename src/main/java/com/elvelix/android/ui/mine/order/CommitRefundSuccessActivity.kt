/*
 * Confirms that a refund was submitted. The order id comes from the activity's string parameter
 * and is handed, with action code 8, to the listener on the watch_order button.
 */
package com.elvelix.android.ui.mine.order

import app.ui.actions.MultiActionClickListener
import android.os.Bundle
import android.view.View
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class CommitRefundSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = stringParam
        setContentView(R.layout.activity_commit_refund_success)
        val topAreaLayout: TopWhiteAreaLayout = findViewById(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))
        findViewById<View>(R.id.watch_order).setOnClickListener(MultiActionClickListener(this, 8, orderId))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
