/*
 * Bridges WebView browser-chrome events to the hosting screen: it mirrors load progress in a
 * progress bar, copies page titles into a text view, moves fullscreen video into a container while
 * forcing landscape, and handles file inputs. Fullscreen state lives in customView and
 * customViewCallback, which onShowCustomView sets and onHideCustomView clears, so one show must be
 * followed by a hide before another show is accepted. File choosing goes through WebHost: the
 * chooser is launched from the host, and a result lambda registered with the host later delivers
 * the picked URI back to the WebView.
 */
package com.elvelix.android.ui.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

class ChromeClient(
    val progressBar: ProgressBar?,
    val titleEnabled: Boolean,
    val titleView: TextView?,
    val host: WebHost?,
    val container: ViewGroup?
) : WebChromeClient() {

    /**
     * Non-null while a fullscreen view from onShowCustomView is attached; onShowCustomView uses it
     * to refuse a second view.
     */
    var customView: View? = null
    /**
     * Kept so onHideCustomView can tell the WebView the fullscreen view was dismissed; it is not
     * cleared after use.
     */
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun onHideCustomView() {
        super.onHideCustomView()
        // Without a container fullscreen is unsupported, and nothing is removed or restored.
        val group = container ?: return
        if (customView == null) {
            return
        }
        customView?.setVisibility(View.GONE)
        group.removeView(customView)
        var activity: Activity? = null
        customView = null
        group.setVisibility(View.GONE)
        // The view is detached and the container hidden before the WebView is notified; a failing
        // callback is only printed, so the orientation reset below still runs.
        try {
            val callback = customViewCallback
            if (callback != null) {
                callback.onCustomViewHidden()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val context = group.getContext()
        if (context is Activity) {
            activity = context
        }

        // Orientation 1 is portrait, which undoes the landscape request made in onShowCustomView;
        // a non-Activity context is left as it is.
        if (activity != null) {
            activity.setRequestedOrientation(1)
        }
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

    override fun onJsBeforeUnload(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onProgressChanged(view: WebView?, progress: Int) {
        val progressBar = progressBar
        // Both ends hide the bar, 0 before loading begins and 100 when done, while e.g. 45 shows
        // the bar filled to 45. INVISIBLE keeps the bar's layout space, so the content does not
        // shift.
        if (progress == 0 || progress == 100) {
            progressBar?.setVisibility(View.INVISIBLE)
        } else {
            progressBar?.setVisibility(View.VISIBLE)
            progressBar?.setProgress(progress)
        }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Titles are shown only when enabled; null or blank titles leave the previous text in
        // place.
        if (!titleEnabled || title == null) {
            return
        }
        if (title.isBlank()) {
            return
        }
        titleView?.setText(title)
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // Without a container the request is ignored and the callback is not invoked.
        val group = container ?: return
        // Only one fullscreen view at a time: a second request is answered by telling the WebView
        // it was hidden at once.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customView?.setVisibility(View.VISIBLE)
        customViewCallback = callback
        group.addView(view)
        group.setVisibility(View.VISIBLE)
        val context = group.getContext()
        val activity: Activity? = if (context is Activity) context else null

        // Orientation 0 is landscape for fullscreen playback, applied only when the container
        // belongs to an Activity.
        if (activity != null) {
            activity.setRequestedOrientation(0)
        }
    }

    /**
     * Returns true on every path, telling the WebView this client owns the request; the callback
     * gets null when launching fails and the picked result otherwise.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {
        val bridge = host
        if (bridge == null) {
            return true
        }
        if (callback == null) {
            return true
        }
        if (params == null) {
            return true
        }

        val chooserIntent = params.createIntent()
        try {
            // Request code 155 is matched again in the result lambda below.
            bridge.getHost()?.startActivityForResult(chooserIntent, 155)

            bridge.prepareFileChooser()
        } catch (e: Throwable) {
            Log.e("ReceiveFile", e.toString())
            // A failed launch answers the callback with null, so the page's file input is
            // released.
            callback.onReceiveValue(null)
            return true
        }

        // Registered after launching; the host stores it and invokes it from onActivityResult, so
        // it sees results for every request code.
        bridge.setFileCallback { requestCode: Int, resultCode: Int, data: Intent? ->
            if (requestCode == 155) {
                var made = false
                // -1 is RESULT_OK; only then is the single URI from getData passed back, e.g. one
                // picked image becomes a one-element array.
                if (resultCode == -1) {
                    if (data != null) {
                        val uri = data.getData()
                        if (uri != null) {
                            try {
                                callback.onReceiveValue(arrayOf(uri))
                                made = true
                            } catch (e: Throwable) {
                                Log.e("ReceiveFile", e.toString())
                            }
                        }
                    }
                }
                // Cancelled, empty or failed results still answer the callback with null; results
                // with other request codes are ignored entirely.
                if (!made) {
                    callback.onReceiveValue(null)
                }
            }
        }
        return true
    }
}
