/*
 * A web screen with a top bar. It reads the URL, title, title flag, share fields and extra headers
 * from the intent extras that start writes, so the key strings in start and onCreate must stay the
 * same. It then binds the views, sets up refresh and the web view, shows a share icon when a share
 * title is given, and loads the home URL with buildHeaders.
 */
package com.elvelix.android.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

import app.util.ToastUtils

class WebActivity : WebBaseActivity() {

    override fun usesLightStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Trimmed. A missing extra yields an empty URL, which is still passed to loadUrl at the
        // end.
        homeUrl = intent.getStringExtra("web_url")?.trim().orEmpty()
        var web_title = intent.getStringExtra("web_title")
       // Defaults to false when the extra is absent.
       titleEnabled = intent.getBooleanExtra("use_web_title", false)
        val shareTitle = intent.getStringExtra("share_title")
        val shareDesc = intent.getStringExtra("share_desc")
        val shareImageUrl = intent.getStringExtra("share_image_url")
        // The safe cast yields null when the extra is missing or is not a HashMap, and then no
        // headers are added. The key and value types are not checked.
        val headers = intent.getSerializableExtra("append_header") as? HashMap<String, String>
        // Merged into extraHeaders before the page is loaded.
        headers?.let { extraHeaders.putAll(it) }
        setContentView(R.layout.activity_web)
        swipeRefreshLayout = findViewById(R.id.refresh_layout)
        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.closeWebView.setOnClickListener { finish() }
        titleView = topArea.titleView
        headerImage = topArea.rightImageView
        fullscreenContainer = findViewById(R.id.custom_view_container)

        setupInsets(swipeRefreshLayout,topArea, topArea,swipeRefreshLayout)

        progressBar = findViewById(R.id.progress)
        webView = findViewById(R.id.web_view)
        loadingView = findViewById(R.id.web_error)

        findViewById<View>(R.id.retry).setOnClickListener { retry() }
        setupRefresh()
        setupWebView()
        // Sets the title only when ToastUtils.isEmpty rejects it and the top area supplies a
        // titleView.
        if (!ToastUtils.isEmpty(web_title)) {
            if (titleView != null) titleView!!.text = web_title
        }
        // The share icon and its tap handler appear only when a share title was passed, and the
        // handler receives all three share fields.
        if (!ToastUtils.isEmpty(shareTitle)) {
            if (headerImage != null) headerImage!!.setImageResource(R.drawable.icon_share_black)
            if (headerImage != null) headerImage!!.setOnClickListener { showShareDialog(shareTitle, shareDesc, shareImageUrl) }
        }
        webView.loadUrl(homeUrl, buildHeaders())
    }

    companion object Launcher {
        // Read by the kind dispatchers (app/ui/vip, app/order, app/ui/AppUtils ...) before they act on this screen
        const val defaultFlags = 0
        const val defaultValue = 0
        const val defaultIndex = 0
        const val defaultMode = 0
        const val DEFAULT_INDEX = 0

        /** wxPayReferer: a WeChat H5 pay page (mweb_url), which WeChat accepts only with the app's referer. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, title: String? = "", useWebTitle: Boolean = false, shareTitle: String = "", shareDesc: String = "", shareImageUrl: String = "", wxPayReferer: Boolean = false) {
            // @JvmOverloads gives Java callers overloads that leave out trailing defaults. By
            // default the title is empty, the page title is not used and there is no share or
            // referer data.
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("web_url", url)
            intent.putExtra("web_title", title)
            intent.putExtra("use_web_title", useWebTitle)
            intent.putExtra("share_title", shareTitle)
            intent.putExtra("share_desc", shareDesc)
            intent.putExtra("share_image_url", shareImageUrl)
            // For example, start(ctx, url, wxPayReferer = true) adds a one-entry map holding
            // "referer", which onCreate merges into extraHeaders.
            if (wxPayReferer) {
                intent.putExtra("append_header", hashMapOf("referer" to "https://api.service.example"))
            }
            context.startActivity(intent)
        }
    }
}
