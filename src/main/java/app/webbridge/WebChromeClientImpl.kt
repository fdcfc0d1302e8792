/*
 * Handles a WebView's browser-level events: the load progress bar, the page title, fullscreen
 * custom views and file choosers. A fullscreen view is added to customViewContainer and switches
 * the activity to landscape; hiding it removes the view and restores portrait. A file chooser
 * starts through the ChromeHost's activity with request code 155, and a FileChooserCallback is
 * then registered with the host to turn the activity result into the WebView's file answer.
 */
package app.webbridge

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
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

class WebChromeClientImpl(private val progressBar: ProgressBar?,
                          private val titleEnabled: Boolean,
                          private val titleView: TextView?,
                          private val host: ChromeHost?,
                          private val customViewContainer: ViewGroup?) : WebChromeClient() {
    /**
     * Holds at most one fullscreen view at a time. It is null while none is shown.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onHideCustomView() {
        super.onHideCustomView()
        if (customViewContainer == null)
            return

        // Nothing happens without a container, or when no custom view is shown.
        if (customView == null)
            return

        customView?.visibility = View.GONE
        customViewContainer!!.removeView(customView)
        customView = null
        customViewContainer!!.visibility = View.GONE
        try {
            // Tells the WebView the view has gone. Exceptions are logged, so the orientation reset
            // below still runs.
            customViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val activity = customViewContainer.context as? Activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?) =
        super.onJsAlert(view, url, message, result)

    override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?) =
        super.onJsBeforeUnload(view, url, message, result)

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?) =
        super.onJsConfirm(view, url, message, result)

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?) =
        super.onJsPrompt(view, url, message, defaultValue, result)

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Progress of 0 or 100 hides the bar. For example, 45 shows the bar at 45.
        if (newProgress != 100 && newProgress != 0) {
            progressBar?.visibility = View.VISIBLE
            progressBar?.progress = newProgress
        } else {
            progressBar?.visibility = View.INVISIBLE
        }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) = super.onReceivedIcon(view, icon)

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // The title changes only when titleEnabled is set and the title is not blank.
        if (titleEnabled && title != null && !title.isBlank()) {
            titleView?.text = title
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        if (customViewContainer == null)
            return

        // While one view is shown, a second request is refused at once by calling its callback's
        // hide.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }

        customView = view
        customView?.visibility = View.VISIBLE
        customViewCallback = callback
        customViewContainer.addView(view)
        customViewContainer.visibility = View.VISIBLE

        val activity = customViewContainer.context as? Activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Always returns true, so the WebView treats the request as handled.
     */
    override fun onShowFileChooser(webView: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
        if (host == null || callback == null || params == null)
            return true

        val intent = params.createIntent()
        try {
            // The code 155 must match the code FileChooserCallback checks for.
            host.hostActivity?.startActivityForResult(intent, 155)
            host.onChooserLaunched()
        } catch (t: Throwable) {
            Log.e("ReceiveFile", t.toString())
            // If launching fails, the WebView gets null and no handler is registered.
            callback.onReceiveValue(null)
            return true
        }
        host.setFileResultHandler(FileChooserCallback(callback))
        return true
    }

    /**
     * Ignores results with any request code but 155. A successful pick delivers a one-item array
     * holding the chosen URI. A cancelled pick, a missing intent or URI, or a failed delivery
     * sends null instead.
     */
    class FileChooserCallback(private val callback: ValueCallback<Array<Uri>>) : Function3<Int, Int, Intent?, Unit> {
        override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != 155 || !(resultCode != Activity.RESULT_OK || data == null || data.data?.let {
                        try {
                            callback.onReceiveValue(arrayOf(it))
                            return@let it
                        } catch (t: Throwable) {
                            Log.e("ReceiveFile", t.toString())
                        }
                        return@let null
                    } == null))
                return
            callback.onReceiveValue(null)
        }
    }
}
