/*
 * Builds the settings screen: it inflates the layout, sets up the top bar, then gives each of
 * twelve rows a click listener. The listeners alternate between SettingClickListener and
 * SettingNavClickListener, each built from this activity and an integer index. Each listener class
 * gets the indices 0 through 5 once, so a row is identified by its class and index together, not
 * by the index alone. The upgrade dialog is created in onCreate and checked again on every resume.
 */
package com.elvelix.android.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.settings.SettingClickListener
import app.settings.SettingNavClickListener
import app.avatar.BaseActivity
import app.update.UpgradeDialog

/**
 * 设置页
 */
class SettingActivity: BaseActivity() {
    /**
     * DEFAULT_FLAG is the index 0 passed to both listener types; defaultIndex holds the same
     * value.
     */
    companion object {
        const val DEFAULT_FLAG = 0
        const val defaultIndex = DEFAULT_FLAG
    }
    /**
     * 检测更新时的对话框
     */
    lateinit var upgradeDialog: UpgradeDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_setting)
        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(R.string.setting)
        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))
        // 点击跳转页面
        // 修改密码
        findViewById<View>(R.id.modify_pwd).setOnClickListener(SettingClickListener(this, DEFAULT_FLAG))
        // 隐私设置
        findViewById<View>(R.id.privacy).setOnClickListener(SettingNavClickListener(this, 1))
        // 检查更新对话框
        upgradeDialog = UpgradeDialog(this)
        // 显示当前版本号
        val currentVersionTextView = findViewById<TextView>(R.id.current_version)
        // The label is filled with a fixed literal, not a value read at runtime.
        currentVersionTextView.text = "1.2.7"
        // 检查更新
        findViewById<View>(R.id.check_update).setOnClickListener(SettingClickListener(this, 2))
        // 去评分
        findViewById<View>(R.id.grade).setOnClickListener(SettingNavClickListener(this, 2))
        // 用户协议
        findViewById<View>(R.id.user_protocol).setOnClickListener(SettingClickListener(this, 3))
        // 隐私政策
        findViewById<View>(R.id.privacy_protocol).setOnClickListener(SettingNavClickListener(this, 3))
        // 儿童保护协议
        findViewById<View>(R.id.child_protocol).setOnClickListener(SettingClickListener(this, 4))
        // 关于
        findViewById<View>(R.id.about_fencing).setOnClickListener(SettingNavClickListener(this, 4))
        // 退出登录
        findViewById<View>(R.id.logout).setOnClickListener(SettingClickListener(this, 5))
        // 注销账号
        findViewById<View>(R.id.unregister_account).setOnClickListener(SettingNavClickListener(this, 5))
        // 隐藏功能
        val hideFunc = findViewById<View>(R.id.hide_func)
        hideFunc.setOnClickListener(SettingNavClickListener(this, DEFAULT_FLAG))
        // 测试功能
        val testFunc = findViewById<View>(R.id.test_func)
        testFunc.setOnClickListener(SettingClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground; the lateinit dialog is already set
        // by then because onCreate runs before onResume.
        upgradeDialog.check()
    }
}
