/*
 * Builds a debug settings screen. The texts for the server setting and the request-log setting
 * come from PrefsStore. Each row's click goes to a listener built with a numeric code, except the
 * close row, which turns WebView debugging off directly. refreshNetworkConfigText rereads the
 * stored value on each call and is public, while HideFunctionClickListener receives this activity.
 */
package com.elvelix.android.ui.setting

import app.settings.HideFunctionClickListener
import android.webkit.WebView
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.firstpage.ActionClickListener
import app.ui.setting.SettingsClickListener
import app.store.PrefsStore

class HideFunctionActivity : BaseActivity() {
    companion object {
        const val initialPosition = 0
        const val defaultIndex = initialPosition
    }

    private var modifyNetworkView: TextView? = null
    @JvmField var showRequestLogView: TextView? = null
    override fun usesLightStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hide_function)

        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle("隐藏功能")
        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))
        getRefreshLayout("隐藏功能")

        modifyNetworkView = findViewById(R.id.modify_network)
        // Must run after modifyNetworkView is found, because the method dereferences it with !!.
        refreshNetworkConfigText()
        modifyNetworkView!!.setOnClickListener(HideFunctionClickListener(this, 0))

        showRequestLogView = findViewById(R.id.show_request_log)
        val show = PrefsStore.getBoolean2("is_show_request_log")
        // The text is chosen once from the stored boolean when the screen is built.
        showRequestLogView!!.text =
            if (show) "当前显示网络请求日志，点击切换" else "当前不显示网络请求日志，点击切换"
        showRequestLogView!!.setOnClickListener(
            ActionClickListener(23, this)
        )
        findViewById<View>(R.id.open_web_debug).setOnClickListener(
            SettingsClickListener(1)
        )
        // 关闭调试
        findViewById<View>(R.id.close_web_debug).setOnClickListener { WebView.setWebContentsDebuggingEnabled(false) }
        findViewById<View>(R.id.open_web).setOnClickListener(
            HideFunctionClickListener(this, 1)
        )
    }

    fun refreshNetworkConfigText() {
        val network = PrefsStore.getInt2("network_config_20230912")
        // Only 1 and 0 change the text. Any other stored value leaves the previous text, which on
        // the first call is the layout's own.
        if (network == 1) {
            modifyNetworkView!!.text = "当前是正式服，点击切换"
        } else if (network == 0) {
            modifyNetworkView!!.text = "当前是测试服，点击切换"
        }
    }
}
