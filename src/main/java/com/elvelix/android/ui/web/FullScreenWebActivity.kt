/*
 * Hosts a web page full screen with no title bar. It binds the views that WebBaseActivity's
 * refresh, web view setup and retry rely on, then loads stringParam as the home URL with the
 * headers from buildHeaders. The back_top view acts as the back button.
 */
package com.elvelix.android.ui.web

import android.os.Bundle
import android.view.View

import com.elvelix.android.R

class FullScreenWebActivity : WebBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_full_screen)
        swipeRefreshLayout = findViewById(R.id.refresh_layout)
        webView = findViewById(R.id.web_view)
        progressBar = findViewById(R.id.progress)
        loadingView = findViewById(R.id.web_error)
        fullscreenContainer = findViewById(R.id.custom_view_container)
        findViewById<View>(R.id.retry).setOnClickListener { retry() }
        findViewById<View>(R.id.back_top).setOnClickListener { onBackPressed() }
        setupRefresh()
        setupWebView()
        // A null or blank stringParam skips loadUrl, so the web view stays empty.
        homeUrl = stringParam
        if (!homeUrl.isNullOrBlank()) {
            webView.loadUrl(homeUrl, buildHeaders())
        }
    }

    companion object {
        // Read by the kind dispatchers (app/ui/vip, app/order) before they act on this screen
        const val defaultFlags = 0
        const val defaultValue = 0
    }
}
