/*
 * Abstract base activity that hosts a WebView and bridges it to native code. Pages call the
 * injected "CircledInJsBridge" object with a JSON string, and each message is posted to the main
 * handler as a JsBridgeTask. Answers go back through the page's responseNativeMessage function.
 * configureWebView attaches a PageLoadClient, which carries the header JSON, and a
 * WebChromeClientImpl, which stores its file-chooser handler in activityResultCallback so that
 * onActivityResult can forward results. A subclass must assign webView before calling
 * configureWebView or initListeners.
 */
package app.webbridge

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bridge.JsBridgeTask
import app.store.PrefsStore as AppStorePrefs
import app.store.AliCloudSession as UserAccount
import app.display.MainHandler
import app.ui.AppUtils
import app.ui.base.BaseActivity
import com.elvelix.android.DreamApp
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import org.json.JSONObject
import java.net.URLEncoder
import java.util.HashMap
import java.util.UUID

abstract class JsBridgeActivity : BaseActivity() {
    /**
     * Reads refreshEnabled once, so set it before this call. webView is lateinit and must already
     * be assigned.
     */
    fun initListeners() {
        refreshLayout?.setOnRefreshListener(PullRefreshListener(this))
        refreshLayout?.isEnabled = refreshEnabled
        webView.setOnScrollChangeListener(ScrollChangeListener(this))
    }

    /**
     * The header JSON is built from webHttpHeader2 once, here. Entries added to extraHeaders after
     * this call never reach the page.
     */
    fun configureWebView() {
        webView.settings?.apply {
            setSupportZoom(true) // 支持缩放
            builtInZoomControls = false // 不显示缩放按钮
            useWideViewPort = true // 打开自适应屏幕
            loadWithOverviewMode = true // 打开自适应屏幕
            javaScriptEnabled = true // 支持js
            allowFileAccess = true
            // File access stays allowed, but file URLs may not reach other files or other origins.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT // 使用默认的缓存策略
        }
        webView.requestFocus()

        // set cookie
        CookieManager.getInstance().setAcceptCookie(true)

        // set webView client
        webView.webViewClient = PageLoadClient(
                null,
                DreamApp.appConfig.toJson(webHttpHeader2),
                { isError, _, _ ->
                    customView?.visibility = if (isError) View.VISIBLE else View.INVISIBLE
                })
        // The host gives the chrome client this activity for launching choosers. It stores the
        // chooser's result handler in activityResultCallback. Nothing is done when a chooser
        // opens.
        webView.webChromeClient = WebChromeClientImpl(progressBar, delayedBackEnabled, titleView, object : ChromeHost {
            override fun onChooserLaunched() {}

            override val hostActivity: JsBridgeActivity
                get() = this@JsBridgeActivity

            override fun setFileResultHandler(callback: WebChromeClientImpl.FileChooserCallback) {
                this@JsBridgeActivity.activityResultCallback = callback
            }
        }, customViewContainer)
        webView.setDownloadListener(FileDownloadListener(this))
        // Page scripts reach JsInterface.handle as window.CircledInJsBridge.handle(string).
        webView.addJavascriptInterface(JsInterface(), "CircledInJsBridge")
    }

    /**
     * Returns the URL unchanged unless a subclass overrides it.
     */
    open fun processUrl(url: String) = url

    /**
     * Opens nothing when reg_code is blank or user_type is not "0", "1" or "2". For example,
     * {"user_type":"1","reg_code":"A1"} opens the coach homepage with "A1".
     */
    fun openHomepageByUserType(json: JSONObject) {
        val userType = json.optString("user_type", "")
        val regCode = json.optString("reg_code", "")
        if (!regCode.isBlank()) {
            when (userType) {
                "0" -> AppUtils.startActivityWithParam(this, UserHomepageActivity::class.java, regCode)
                "1" -> AppUtils.startActivityWithParam(this, CoachHomepageActivity::class.java, regCode)
                "2" -> AppUtils.startActivityWithParam(this, RefereeHomepageActivity::class.java, regCode)
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, whatever its request code; the handler filters by code.
        activityResultCallback?.invoke(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Goes back only when history exists, the current URL differs from lastUrl, and the page
        // does not carry the query top_page=1. Otherwise the activity handles back normally.
        if (webView.canGoBack() && lastUrl != webView.url?.trim() && Uri.parse(webView.url).getQueryParameter("top_page") != "1") {
            webView.goBack()

            if (delayedBackEnabled) {
                // One second later a second step back is taken if history still exists, so one
                // press can move back two entries.
                webView.postDelayed({ if (webView.canGoBack()) webView.goBack() }, 1000)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reports with code 2 under the literal key 'error_info' rather than a callBackId. The call is
     * posted because it is made from the bridge's background thread.
     */
    private fun sendErrorToJs(activity: JsBridgeActivity, message: String) {
        val jsonObject = JSONObject().apply {
            put("code", 2) // 失败
            put("ret_msg", message)
        }
        val url = "responseNativeMessage('error_info',${JSONObject.quote(jsonObject.toString())})"
        activity.webView.post { activity.webView.evaluateJavascript(url) {} }
    }

    fun sendResponse(responseMessage: String, callbackJson: JSONObject) {
        // getInt throws if callBackId is missing. For callBackId 7 this runs
        // responseNativeMessage(7,"{\"code\":0,...}"), so the page receives a quoted string.
        // evaluateJavascript is called directly, so the caller must be on the WebView's thread.
        val javascript = "responseNativeMessage(${callbackJson.getInt("callBackId")},${JSONObject.quote(responseMessage)})"
        Log.d("JsBridge", javascript)
        webView.evaluateJavascript(javascript) {}
    }

    /**
     * With isJson set, message is parsed so ret_msg is a nested object rather than a string.
     * Invalid JSON throws JSONException.
     */
    fun sendResult(callbackJson: JSONObject, message: String, isJson: Boolean) {
        val jsonObject = JSONObject().apply { put("code", 0) }
        if (isJson) {
            jsonObject.put("ret_msg", JSONObject(message))
        } else {
            jsonObject.put("ret_msg", message)
        }
        sendResponse(jsonObject.toString(), callbackJson)
    }

    inner class JsInterface {
        @JavascriptInterface
        fun handle(datas: String?) {
            try {
                Log.d("Web", datas ?: "")
                datas?.let { jsonString ->
                    val json = JSONObject(jsonString)
                    MainHandler.handler.post(JsBridgeTask(this@JsBridgeActivity, json))
                }
            } catch (t: Throwable) {
                Log.d("JsBridge", t.toString())
                sendErrorToJs(this@JsBridgeActivity, t.toString())
            }
        }
    }

    lateinit var webView: WebView
    var refreshLayout: SwipeRefreshLayout? = null
    var titleView: TextView? = null
    var iconView: ImageView? = null
    var progressBar: ProgressBar? = null
    var customView: View? = null
    var customViewContainer: ViewGroup? = null

    /**
     * The back button stops stepping through history once the current URL equals this value.
     */
    var lastUrl: String = ""
    var delayedBackEnabled = false
    var flag = false
    var refreshEnabled = false
    /**
     * Set by the chrome client when a file chooser opens.
     */
    var activityResultCallback: ((Int, Int, Intent?) -> Unit)? = null // 回调
    /**
     * Rebuilt on every read. Entries in extraHeaders are put last, so they replace built-in
     * headers with the same name.
     */
    val webHttpHeader2: HashMap<String, String> get() {
            val map = listOf(
                    "PLATFORM" to "Android",
                    "USER-MPHONE-BRAND" to Build.BRAND,
                    "USER-MPHONE-MODELS" to Build.MODEL,
                    "USER-MPHONE-OS-VER" to Build.VERSION.RELEASE,
                    "DEVICE-ID" to AppStorePrefs.getString2("device_id", "").let { deviceId ->
                        if (deviceId.isBlank()) UUID.randomUUID().toString().also {
                            // The generated ID is saved so later reads reuse it instead of making
                            // a new one.
                            AppStorePrefs.putString2("device_id", it)
                        } else deviceId
                    },
                    "API-VERSION" to "1.0",
                    "APP-LEVEL-VERSION" to "1.0.6",
                    "CC" to UserAccount.instance.getCountryCode(),
                    "PHONE" to (UserAccount.instance.mobile ?: ""),
                    "NICK" to URLEncoder.encode(UserAccount.instance.userData?.nickname ?: "", "utf-8"),
                    "USER-TOKEN" to (UserAccount.instance.userData?.token ?: ""),
                    "KEY" to "",
                    "referer" to "http://webapp.example",
                    "LANGUAGE" to "${if (DreamApp.customLocale != null) DreamApp.customLanguage else DreamApp.systemLanguage}-${if (DreamApp.customLocale != null) DreamApp.customCountry else DreamApp.systemCountry}",
                    // 状态栏高度换算为dp
                    "status_bar_height" to (DreamApp.statusBarHeight / DreamApp.instance.resources.displayMetrics.density).toInt().toString(),
                    "nav_bar_height" to "48"
            ).toMap(HashMap())
            if (extraHeaders.isNotEmpty()) {
                map.putAll(extraHeaders)
            }
            return map
        }
    val extraHeaders = HashMap<String, String>()

    companion object {
        const val NO_FLAGS = 0
    }
}
