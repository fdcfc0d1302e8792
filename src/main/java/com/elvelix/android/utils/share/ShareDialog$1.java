/*
 * Glide target that receives the share thumbnail at the requested size and passes it to
 * ShareDialog.shareWithThumbnail along with the chosen scene flag. On failure it shares with a
 * null thumbnail, so a failed image load still sends the share without a picture.
 */
package com.elvelix.android.utils.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ShareDialog$1 extends SimpleTarget<Bitmap> {
    final  ShareDialog owner;
    /**
     * True for a chat session share and false for a timeline share; it picks the scene in
     * shareWithThumbnail.
     */
    final boolean isSession;

    public ShareDialog$1(ShareDialog owner, int SIZE, int SIZE2, boolean z) {
        super(SIZE, SIZE2);
        this.owner = owner;
        this.isSession = z;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        this.owner.shareWithThumbnail(null, this.isSession);
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.owner.shareWithThumbnail(bitmap, this.isSession);
    }
}
