/*
 * Turns a download request from the WebView into a chooser so the user can pick an app to open the
 * URL. Only the URL is used.
 */
package com.elvelix.android.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;

public final class DownloadHandler implements DownloadListener {
    public final WebBaseActivity owner;


    public DownloadHandler(WebBaseActivity webBaseActivity) {
        this.owner = webBaseActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebBaseActivity webBaseActivity = this.owner;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The user agent, content disposition, MIME type and length are not used. The URL goes
        // through the owning activity's normalizeUrl before it is parsed into the intent's data.
        String normalizeUrl = webBaseActivity.normalizeUrl(url);
        intent.setData(Uri.parse(normalizeUrl));
        // The chooser is started from the owning activity, and its title is the localized
        // select_app string.
        webBaseActivity.startActivity(Intent.createChooser(intent, DreamApp.getLocalizedString(R.string.select_app)));
    }
}
