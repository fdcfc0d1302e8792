/*
 * Base for the app's web screens: it configures the WebView, wires in PageClient and ChromeClient,
 * and carries messages between the page and native code. Pages call CircledInJsBridge.handle with
 * a JSON string, and the parsed object is posted to the main thread. The action methods here, such
 * as openPage, share and openMatchGroup, take such a JSON object and read its fields, and replies
 * go back to the page's responseNativeMessage function through sendCallback or sendErrorInfo.
 * Subclasses must assign webView and the optional views before calling setupWebView and
 * setupRefresh, because both read them at call time.
 */
package com.elvelix.android.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.avatar.BaseActivity
import app.coach.CallbackDispatcher
import com.elvelix.android.DreamApp
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.local_race.match_info.MatchGroupActivity
import com.elvelix.android.ui.local_race.match_info.MatchGroupActivity2
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.utils.share.ShareDialog
import com.elvelix.android.utils.share.ShareUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.display.MainHandler
import app.display.clearHistoryFlag
import app.display.startActivityWithParam
import app.display.useSingleTop
import org.json.JSONObject
import app.store.AliCloudSession
import app.store.PrefsStore
import app.common.MainRunnable
import app.util.ToastUtils
import java.net.URLEncoder
import java.util.UUID

abstract class WebBaseActivity : BaseActivity() {

    companion object {
        const val ZERO_CODE = 0

        /**
         * Reports a failure to the page as {"code":2,"ret_msg":message} under the id error_info;
         * like any evaluateJavascript call it must run on the UI thread, which is why JsBridge
         * posts it.
         */
        @JvmStatic
        fun sendErrorInfo(activity: WebBaseActivity, message: String) {
            val errorObj = JSONObject()
            errorObj.put("code", 2)
            errorObj.put("ret_msg", message)

            val script = "responseNativeMessage('error_info','" + escapeForJs(errorObj.toString()) + "')"
            activity.webView.evaluateJavascript(script, LogValueCallback(0))
        }

        // Escapes a value for use inside a single-quoted JavaScript string literal
        private fun escapeForJs(value: String): String =
            value.replace("\\", "\\\\").replace("'", "\\'")
    }

    /**
     * Must be assigned by the subclass before any setup, bridge, reply or back-press method runs;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var headerImage: ImageView? = null

    /**
     * progressBar, titleView, titleEnabled and fullscreenContainer are handed to ChromeClient by
     * value in setupWebView, so reassigning them later does not reach the chrome client.
     */
    var progressBar: ProgressBar? = null

    var loadingView: View? = null

    var fullscreenContainer: ViewGroup? = null

    /**
     * Compared with the trimmed current URL in onBackPressed, and used as the shared link in
     * showShareDialog.
     */
    var homeUrl: String? = ""

    /**
     * onBackPressed also reads this at press time, unlike the copy the chrome client received.
     */
    var titleEnabled = false
    @JvmField
    var pendingFlag: Boolean = false
    @JvmField
    var refreshEnabled = false

    /**
     * Set by the chrome client's WebHost when a file chooser opens; each new chooser replaces the
     * previous lambda.
     */
    var activityResultCallback: ((Int, Int, Intent?) -> Unit)? = null
    /**
     * Merged last in buildHeaders, so an entry here replaces a computed header of the same name,
     * e.g. LANGUAGE.
     */
    val extraHeaders: HashMap<String, String> = HashMap()
    /**
     * Builds the device and session headers as strings; setupWebView serializes them to JSON for
     * window.appHeader, so the values reflect the session at that moment.
     */
    fun buildHeaders(): HashMap<String, String> {
        val headers = hashMapOf<String, String>(
            "PLATFORM" to "Android",
            "USER-MPHONE-BRAND" to Build.BRAND,
            "USER-MPHONE-MODELS" to Build.MODEL,
            "USER-MPHONE-OS-VER" to Build.VERSION.RELEASE
        )

        var deviceId: String =
            PrefsStore.getString2("device_id", "") ?: ""

        // A device id is created once as a random UUID and stored, so later calls reuse the same
        // value.
        if (ToastUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString()
            PrefsStore.putString2("device_id", deviceId)
        }
        headers["DEVICE-ID"] = deviceId

        headers["API-VERSION"] = "1.0"
        headers["APP-LEVEL-VERSION"] = "1.2.7"

        headers["CC"] = AliCloudSession.countryCode ?: ""
        headers["PHONE"] = AliCloudSession.mobile ?: ""
        // The nickname is URL-encoded as UTF-8, so a space becomes + and non-ASCII letters become
        // %XX sequences.
        headers["NICK"] = URLEncoder.encode(AliCloudSession.userData?.nickname.orEmpty(), "utf-8")
        headers["USER-TOKEN"] = AliCloudSession.userData?.token ?: ""
        headers["KEY"] = ""
        headers["referer"] = "http://app.example"

        // Uses DreamApp.language and country when localeResources is set, otherwise languageCode
        // and countryCode, joined by a hyphen, e.g. zh-CN.
        headers["LANGUAGE"] =
            (if (DreamApp.localeResources != null) DreamApp.language else DreamApp.languageCode) + "-" + (if (DreamApp.localeResources != null) DreamApp.country else DreamApp.countryCode)
        // Converts the status bar height from pixels to dp and truncates it: 72 px at density 3.0
        // gives 24.
        headers["status_bar_height"] =
            (DreamApp.getStatusBarHeight() / DreamApp.instance
                .resources.displayMetrics.density).toInt().toString()
        headers["nav_bar_height"] = "48"

        if (extraHeaders.isNotEmpty()) {
            headers.putAll(extraHeaders)
        }

        return headers
    }


    /**
     * Pull-to-refresh is enabled only if refreshEnabled is true at call time; the scroll listener
     * is attached either way.
     */
    fun setupRefresh() {
        swipeRefreshLayout?.setOnRefreshListener(CallbackDispatcher(24, this))
        swipeRefreshLayout?.isEnabled = refreshEnabled
        webView.setOnScrollChangeListener(ScrollRefreshListener(this))
    }

    fun setupWebView() {
        val settings = webView.settings
        if (settings != null) {
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(false)
            settings.setUseWideViewPort(true)
            settings.setLoadWithOverviewMode(true)
            settings.setJavaScriptEnabled(true)
            // File URLs can be loaded, but scripts on them cannot read other files or cross-origin
            // content.
            settings.setAllowFileAccess(true)
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
            settings.setDomStorageEnabled(true)
            // -1 is LOAD_DEFAULT, the normal HTTP cache behavior.
            settings.setCacheMode(-1)
        }

        webView.requestFocus()
        CookieManager.getInstance().setAcceptCookie(true)
        // Headers are built once here; later session changes do not update window.appHeader until
        // setupWebView runs again.
        val injectedHeaders: String = DreamApp.config.toJson(buildHeaders())
        // No URL callback is given; the finished callback shows the loading view (0 is VISIBLE)
        // after a failed load and hides it (4 is INVISIBLE) otherwise.
        webView.setWebViewClient(
            PageClient(
                null,
                injectedHeaders
            ) { hasError: Boolean, errorCode: Int, errorMessage: String? ->
                val v: View? = loadingView
                if (v != null) {
                    v.setVisibility(if (hasError) 0 else 4)
                }
            }
        )
        webView.setWebChromeClient(
            ChromeClient(
                progressBar,
                titleEnabled,
                titleView,
                object : WebHost {
                    override fun getHost(): WebBaseActivity {
                        return this@WebBaseActivity
                    }

                    // Nothing to prepare: ChromeClient has already launched the chooser when this
                    // runs.
                    override fun prepareFileChooser() {
                    }

                    // Storing the lambda here lets onActivityResult route the chooser result back
                    // to ChromeClient.
                    override fun setFileCallback(callback: (Int, Int, Intent?) -> Unit) {
                        activityResultCallback = callback
                    }
                },
                fullscreenContainer
            )
        )
        webView.setDownloadListener(DownloadHandler(this))
        // Pages reach JsBridge by calling CircledInJsBridge.handle(json).
        webView.addJavascriptInterface(JsBridge(), "CircledInJsBridge")
    }


    inner class JsBridge {

        @JavascriptInterface
        fun handle(message: String?) {
            try {
                Log.d("Web", message ?: "")
                // The JSON is parsed on the bridge thread; malformed text throws and is reported
                // back as error_info instead of reaching MainRunnable. A null message is only
                // logged.
                if (message != null) {
                    MainHandler.handler.post(
                        MainRunnable(
                            this@WebBaseActivity, 9, JSONObject(message)
                        )
                    )
                }
            } catch (e: Throwable) {
                Log.d("JsBridge", e.toString())
                val errorText = e.toString()
                // evaluateJavascript needs the UI thread, so the error report is posted to the
                // view.
                webView.post { sendErrorInfo(this@WebBaseActivity, errorText) }
            }
        }
    }

    /** Loads the page again after a load error (the error view's retry button). */
    fun retry() {
        webView.reload()
    }

    /**
     * Returns the URL unchanged; subclasses may override it.
     */
    open fun normalizeUrl(url: String): String {
        return url
    }

    /**
     * A blank url does nothing. show_type 0 or missing opens WebActivity, 1 opens
     * FullScreenWebActivity, and any other value, e.g. 2, is ignored.
     */
    fun openPage(obj: JSONObject) {
        val url = obj.optString("url", "")
        if (!url.isBlank()) {
            val showType = obj.optInt("show_type", 0)
            if (showType != 0) {
                if (showType == 1) {
                    // Both flags are cleared just for this launch; afterwards clearHistoryFlag is
                    // set back to true and useSingleTop stays false.
                    clearHistoryFlag = false
                    useSingleTop = false
                    startActivityWithParam(
                        this@WebBaseActivity,
                        FullScreenWebActivity::class.java,
                        url
                    )
                    clearHistoryFlag = true
                    useSingleTop = false
                }
            } else {
                WebActivity.start(
                    this@WebBaseActivity, url, null, true
                )
            }
        }
    }

    /**
     * Opens a homepage for reg_code by user_type: "0" user, "1" coach, "2" referee; a blank
     * reg_code or any other type does nothing.
     */
    fun openHomepageByType(obj: JSONObject) {
        val userType = obj.optString("user_type", "")
        val regCode = obj.optString("reg_code", "")

        if (!regCode.isBlank() && userType != null) {
            when (userType) {
                "0" ->
                    startActivityWithParam(
                        this@WebBaseActivity, UserHomepageActivity::class.java, regCode
                    )

                "1" ->
                    startActivityWithParam(
                        this@WebBaseActivity, CoachHomepageActivity::class.java, regCode
                    )

                "2" ->
                    startActivityWithParam(
                        this@WebBaseActivity, RefereeHomepageActivity::class.java, regCode
                    )
            }
        }
    }

    /**
     * getString and getInt throw JSONException when program_id, path or type is missing, so no
     * request is sent.
     */
    fun launchMiniProgram(obj: JSONObject) {
        val programId = obj.getString("program_id")
        val path = obj.getString("path")
        val type = obj.getInt("type")

        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = programId
        req.path = path
        req.miniprogramType = type
        iwxapi.sendReq(req)
    }

    /**
     * All four keys are required, and a missing one throws JSONException before anything is shown.
     * Outside Chinese locales title, desc and link are shared as plain text on separate lines;
     * otherwise ShareDialog is shown with the image.
     */
    fun share(obj: JSONObject) {
        val title = obj.getString("title")
        val desc = obj.getString("desc")
        val link = obj.getString("link")
        val imageUrl = obj.getString("imageUrl")

        if (DreamApp.isNotChinese()) {
            ShareUtils.share(this, title + "\n" + desc + "\n" + link)
            return
        }
        ShareDialog(this, title, desc, link, imageUrl).show()
    }

    /** The title bar's share icon of a page opened with share_title: shares the page itself. */
    fun showShareDialog(title: String?, desc: String?, imageUrl: String?) {
        // Same routing as share, with homeUrl as the link.
        if (DreamApp.isNotChinese()) {
            ShareUtils.share(this, title + "\n" + desc + "\n" + homeUrl)
            return
        }
        ShareDialog(this, title, desc, homeUrl, imageUrl).show()
    }

    /**
     * from defaults to "0", which opens MatchGroupActivity with sportCode and type; "1" opens
     * MatchGroupActivity2 with sportCode only; other values do nothing. A missing sportCode or
     * type throws JSONException.
     */
    fun openMatchGroup(obj: JSONObject) {
        val sportCode = obj.getString("sportCode")
        val type = obj.getString("type")
        val from = obj.optString("from", "0")

        if (from == "0") {
            launchActivity(MatchGroupActivity::class.java, sportCode, type)
            return
        }

        if (from == "1") {
            startActivityWithParam(this, MatchGroupActivity2::class.java, sportCode)
        }
    }

    /**
     * Calls the page's responseNativeMessage with the request's callBackId and the escaped value,
     * e.g. callBackId 7 gives responseNativeMessage(7,'...'); a missing callBackId throws
     * JSONException.
     */
    fun sendCallback(value: String, obj: JSONObject) {
        val js = "responseNativeMessage(" + obj.getInt("callBackId") + ",'" + escapeForJs(value) + "')"
        Log.d("JsBridge", js)
        webView.evaluateJavascript(js, LogValueCallback(1))
    }

    /**
     * Wraps the reply with code 0. With isJson the message is parsed, so ret_msg nests as an
     * object, e.g. {"a":1} yields {"code":0,"ret_msg":{"a":1}}, and malformed JSON throws;
     * otherwise ret_msg is a string.
     */
    fun respondSuccess(obj: JSONObject, message: String, isJson: Boolean) {
        val outer = JSONObject()
        outer.put("code", 0)

        if (isJson) {
            outer.put("ret_msg", JSONObject(message))
        } else {
            outer.put("ret_msg", message)
        }

        sendCallback(outer.toString(), obj)
    }

    /**
     * Every result, not only the chooser's, is forwarded; the ChromeClient lambda ignores request
     * codes other than its own.
     */
    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultCallback?.invoke(requestCode, resultCode, data)
    }

    final override fun onBackPressed() {
        // Stays in the web history unless the trimmed current URL equals homeUrl or carries
        // top_page=1; e.g. .../list?top_page=1 falls through to the activity's normal back
        // handling.
        if (webView.canGoBack()) {
            val currentNormalized = webView.url?.trim()

            if (homeUrl != currentNormalized &&
                Uri.parse(webView.url).getQueryParameter("top_page") != "1"
            ) {
                webView.goBack()
                // When titles are enabled, WebRunnable runs 1000 ms after going back.
                if (titleEnabled) {
                    webView.postDelayed(
                        WebRunnable(
                            this@WebBaseActivity, 0
                        ), 1000
                    )
                }
                return
            }
        }

        super.onBackPressed()
    }
}
