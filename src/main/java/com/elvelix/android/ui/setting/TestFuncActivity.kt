/*
 * Builds the test-functions screen with a titled top bar and three rows. Two rows use
 * TestFuncClickListener with indices 0 and 1. The WeChat scan row uses DispatchClickListener with
 * 13, and that class takes the number as its first argument.
 */
package com.elvelix.android.ui.setting

import android.os.Bundle
import android.view.View
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.settings.TestFuncClickListener
import app.avatar.BaseActivity
import app.order.DispatchClickListener

/**
 * 测试功能
 */
class TestFuncActivity: BaseActivity() {
    /**
     * DEFAULT_FLAG is the index 0 for the pay row; defaultIndex repeats it.
     */
    companion object {
        const val DEFAULT_FLAG = 0
        const val defaultIndex = DEFAULT_FLAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_func)
        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        // Unlike the settings screen, the title here is a literal string rather than a string
        // resource.
        topArea.setTitle("测试功能")
        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))
        // 点击跳转页面
        // 支付
        findViewById<View>(R.id.pay).setOnClickListener(TestFuncClickListener(this, DEFAULT_FLAG))
        // 微信扫码
        findViewById<View>(R.id.we_chat_scan).setOnClickListener(DispatchClickListener(13, this))
        // 支付宝扫码
        findViewById<View>(R.id.ali_pay_scan).setOnClickListener(TestFuncClickListener(this, 1))
    }
}
