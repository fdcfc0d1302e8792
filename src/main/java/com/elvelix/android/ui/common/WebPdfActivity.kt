/*
 * Shows a PDF inside a viewer page bundled in the app assets. onCreate sets the title and the
 * base-class views and builds the full document address from the intent. It keeps that address in
 * pdfUrl and loads the viewer with it URL-encoded as the file parameter. normalizeUrl ignores its
 * argument and returns pdfUrl, so any URL passed to it maps to the document.
 */
package com.elvelix.android.ui.common

import app.ui.actions.ClickHandler
import android.os.Bundle
import android.view.View
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.web.WebBaseActivity
import java.net.URLEncoder
import app.util.ToastUtils

class WebPdfActivity : WebBaseActivity() {


    override fun usesLightStatusBar() = true

    /**
     * Empty until onCreate sets it; normalizeUrl returns it unchanged.
     */
    var pdfUrl: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentParams = getIntentParams()

        setContentView(R.layout.activity_web_pdf)
        var title = intentParams.stringParam1
        if (title.isBlank()) title = DreamApp.getLocalizedString(R.string.view_files)
        getRefreshLayout(title)
        titleEnabled = false

        progressBar = findViewById(R.id.progress)
        webView = findViewById(R.id.web_view)
        loadingView = findViewById(R.id.web_error)
        findViewById<View>(R.id.retry).setOnClickListener(ClickHandler(27, this))

        setupWebView()

        val b = intentParams.stringParam2

        // Relative paths are resolved against the file server
        var c = ""
        if (!ToastUtils.isEmpty(b)) {
            // Addresses beginning with "http" pass through, others get the file server prefix, and
            // an empty value stays empty.
            c = if (b.startsWith("http")) b else "https://media.example/$b"
        }
        pdfUrl = c

        // Encoding keeps the address as one query value, for example "a b.pdf" becomes "a+b.pdf".
        homeUrl = "file:///android_asset/pdf-web/web/viewer.html?file=" + URLEncoder.encode(pdfUrl, "utf-8")

        webView.loadUrl(homeUrl)

    }

    override fun normalizeUrl(url: String): String {
        return pdfUrl
    }


    companion object {
        const val DEFAULT_INT = 0
        const val DEFAULT_VALUE = 0
    }
}
