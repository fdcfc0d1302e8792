/*
 * Coach verification screen built on VerifyActivity. It supplies its own layout through
 * setupViews, and in onCreate it attaches an ActionClickListener with code 24 to the watch_sample
 * view.
 */
package com.elvelix.android.ui.mine.bind_authentication

import android.os.Bundle
import android.view.View
import com.elvelix.android.R
import app.ui.common.ActionClickListener
import verify.VerifyActivity

class VerifyCoachActivity : VerifyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.watch_sample).setOnClickListener(ActionClickListener(24, this))
    }

    override fun onRetryClick() {

    }

    override fun setupViews() {
        setContentView(R.layout.activity_verify_coach)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_CODE = 0
    }
}
