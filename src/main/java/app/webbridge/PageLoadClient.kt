/*
 * Watches the WebView's page loads and routes link clicks. Error details from onReceivedError are
 * cleared in onPageStarted and reported in onPageFinished. It also injects window.appHeader when a
 * page starts and window.marketCheck when it finishes.
 */
package app.webbridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import config.AppSettings

class PageLoadClient(
    private val urlVisitedCallback: ((String) -> Unit)?,
    private val appHeaderJson: String,
    private val pageFinishedCallback: ((Boolean, Int, String?) -> Unit)?
) : WebViewClient() {
    /**
     * Cleared on each page start and set by onReceivedError, so onPageFinished reports only errors
     * seen since then.
     */
    private var pageError = false
    private var errorCode = 0
    private var errorDescription: String? = null

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        url?.let { urlVisitedCallback?.invoke(it) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Passes on the error flag, code and description recorded during this load.
        pageFinishedCallback?.invoke(pageError, errorCode, errorDescription)
        // marketCheck is "1" when AppSettings.isShow is false and "0" otherwise.
        val js = "window.marketCheck = \"${if (!AppSettings.isShow) "1" else "0"}\";"
        view?.loadUrl("javascript:(function() {" + js + "})();")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageError = false
        errorCode = 0
        errorDescription = null
        // Puts the header JSON into a single-quoted JavaScript string and parses it into
        // window.appHeader.
        view?.evaluateJavascript("window.appHeader=JSON.parse('$appHeaderJson');", null)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        pageError = true
        this.errorCode = errorCode
        errorDescription = description
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives the string "null", which matches no branch and returns false.
        val url = request?.url.toString()
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Loads http and https links in this same WebView instead of an outside browser.
            view?.loadUrl(url)
            return true
        } else if (url.startsWith("weixin")) {
            try {
                // Links starting with "weixin" go to an outside app, and the hosting activity is
                // finished once that starts.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                view?.context?.startActivity(intent)
                (view?.context as? Activity)?.finish()
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            return true
        } else if (url.startsWith("tel:")) {
            val uri = Uri.parse(url)
            val call = Intent(Intent.ACTION_DIAL, uri)
            try {
                view?.context?.startActivity(call)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }

        // Any other scheme is left for the WebView to handle.
        return false
    }
}
