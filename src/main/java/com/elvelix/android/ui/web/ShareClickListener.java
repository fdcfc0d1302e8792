/*
 * Click handler that shares a page's title, description and link. When DreamApp.isNotChinese() is
 * true, the three are joined by newlines into one text for ShareUtils.share. Otherwise it opens a
 * ShareDialog, which also gets the image URL for a thumbnail.
 */
package com.elvelix.android.ui.web;

import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.utils.share.ShareDialog;
import com.elvelix.android.utils.share.ShareUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final String description;
    public final String imageUrl;
    public final String link;
    public final WebBaseActivity owner;
    public final String title;


    public ShareClickListener(WebBaseActivity webBaseActivity, String title, String description, String link, String imageUrl) {
        this.owner = webBaseActivity;
        this.title = title;
        this.description = description;
        this.link = link;
        this.imageUrl = imageUrl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WebBaseActivity webBaseActivity = this.owner;
        if (DreamApp.isNotChinese()) {
            // Plain string concatenation turns a null field into the text "null". ShareDialog
            // instead skips empty parts.
            ShareUtils.share(webBaseActivity, this.title + "\n" + this.description + "\n" + this.link);
            return;
        }
        new ShareDialog(webBaseActivity, this.title, this.description, this.link, this.imageUrl).show();
    }
}
