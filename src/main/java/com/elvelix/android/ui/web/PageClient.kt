/*
 * Keeps page navigation inside the WebView and passes the status of each load back to the owner.
 * Each load runs onPageStarted, which clears the error fields and publishes the header JSON to the
 * page. onReceivedError may then record a failure, and onPageFinished reports hasError, errorCode
 * and errorDescription to pageFinishedCallback before setting a window.marketCheck flag.
 * shouldOverrideUrlLoading keeps web links in the view and hands weixin and tel links to other
 * apps.
 */
package com.elvelix.android.ui.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import config.AppSettings

class PageClient(
    val urlCallback: ((String) -> Unit)?,
    val headerJson: String,
    val pageFinishedCallback: ((Boolean, Int, String?) -> Unit)?
) : WebViewClient() {

    /**
     * The error fields describe only the current load: onPageStarted resets them and
     * onReceivedError sets them, so onPageFinished reads the values for the same page.
     */
    var hasError: Boolean = false

    var errorCode: Int = 0

    var errorDescription: String? = null

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Every committed URL, reloads included, is passed to urlCallback when one is given.
        if (url != null) {
            val callback = urlCallback
            if (callback != null) {
                callback.invoke(url)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val callback = pageFinishedCallback
        if (callback != null) {
            callback.invoke(hasError, errorCode, errorDescription)
        }

        // marketCheck is "0" when AppSettings.isShow is true and "1" otherwise; it is written on
        // every finish, failed loads included, through a javascript: URL on the same view.
        val marketCheckFlag = if (AppSettings.isShow) "0" else "1"
        val injectedCheckScript = "window.marketCheck = \"$marketCheckFlag\";"
        val fullInjectedScript: String = injectedCheckScript
        val finalScript = "javascript:(function() {$fullInjectedScript})();"
        view?.loadUrl(finalScript)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Clearing here keeps an error from the previous page from being reported for this one.
        hasError = false
        errorCode = 0
        errorDescription = null
        // Exposes the request headers to the page as window.appHeader
        val js = "window.appHeader=JSON.parse('$headerJson');"
        view?.evaluateJavascript(js, null)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Recording the failure lets onPageFinished report it; WebViewClient error codes are
        // negative constants, each with its description text.
        hasError = true
        this.errorCode = errorCode
        errorDescription = description
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The scheme prefix decides the route: http and https load here, weixin and tel go to
        // other apps, and anything else returns false so the WebView handles it itself.
        val url = request?.getUrl().toString()
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Loads the link in this same view and reports the navigation as handled.
            view?.loadUrl(url)
            return true
        } else if (url.startsWith("weixin")) {
            // Hand the link to the WeChat app, then close the hosting activity
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the view's context may not
                // be an Activity.
                intent.setFlags(268435456)
                if (view != null) {
                    val context = view.getContext()
                    if (context != null) {
                        context.startActivity(intent)
                    }
                }
                val context2: Context? = if (view != null) view.getContext() else null
                // The hosting activity closes after the handoff; a non-Activity context stays
                // open.
                val activity = if (context2 is Activity) context2 else null
                if (activity != null) {
                    activity.finish()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return true
        } else if (!url.startsWith("tel:")) {
            return false
        } else {
            val uri = Uri.parse(url)
            val intent2 = Intent("android.intent.action.DIAL", uri)
            // With no view or no context the dial intent is dropped, but the link still counts as
            // handled.
            if (view == null) {
                return true
            }
            val context3 = view.getContext()
            if (context3 == null) {
                return true
            }
            try {
                context3.startActivity(intent2)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }
    }
}
