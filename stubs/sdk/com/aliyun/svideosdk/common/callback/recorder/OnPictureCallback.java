/*
 * Stand-in for the Aliyun short-video SDK's recorder picture callback: receives a snapshot as a
 * bitmap and its encoded bytes (both null when no picture could be taken).
 */
package com.aliyun.svideosdk.common.callback.recorder;

import android.graphics.Bitmap;

public interface OnPictureCallback {
    void onPicture(Bitmap bitmap, byte[] data);
}
