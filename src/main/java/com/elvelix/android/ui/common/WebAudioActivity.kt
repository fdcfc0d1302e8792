/*
 * Plays an audio file in a bundled HTML page shown in the web view. onCreate sets the title and
 * the base-class views, lets media start without a user gesture, and turns the passed path into a
 * full address. It URL-encodes that address into the page's file query parameter and loads the
 * page as homeUrl; onDestroy frees the web view.
 */
package com.elvelix.android.ui.common

import app.ui.actions.ActionClickListener
import android.os.Bundle
import android.view.View
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.web.WebBaseActivity
import java.net.URLEncoder
import app.util.ToastUtils

class WebAudioActivity : WebBaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentParams = getIntentParams()

        setContentView(R.layout.activity_web_audio)
        var title = intentParams.stringParam1
        // A blank title from the intent falls back to the localized view_files text.
        if (title.isBlank()) title = DreamApp.getLocalizedString(R.string.view_files)
        getRefreshLayout(title)
        titleEnabled = false

        progressBar = findViewById(R.id.progress)
        webView = findViewById(R.id.web_view)
        loadingView = findViewById(R.id.web_error)
        // Retry taps go to ActionClickListener with code 20 and this activity.
        findViewById<View>(R.id.retry).setOnClickListener(ActionClickListener(20, this))

        setupWebView()

        //允许播放音频
        webView.settings.setMediaPlaybackRequiresUserGesture(false)

        val url = intentParams.stringParam2

        // Relative paths are resolved against the file server
        var b = ""
        if (!ToastUtils.isEmpty(url)) {
            // Values starting with "http" (https included) are used unchanged. An empty value
            // leaves b empty, so the page gets an empty file parameter.
            b = if (url.startsWith("http")) url else "https://media.example/$url"
        }

        // Encoding keeps the whole address as one query value, for example "a b.mp3" becomes
        // "a+b.mp3" and "/" becomes "%2F".
        homeUrl = "file:///android_asset/play-audio.html?file=" + URLEncoder.encode(b, "utf-8")

        webView.loadUrl(homeUrl)

    }


    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
