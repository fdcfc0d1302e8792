/*
 * Handles a captured picture. When both the bitmap and its bytes are present, it passes a
 * MainRunnable of kind 1 carrying the bitmap to MainThreadPoster.execute. Otherwise it posts the
 * take-picture-failure toast through MainThreadPoster.post.
 */
package recorder.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;

import app.common.MainRunnable;
import app.util.ToastUtils;
import com.elvelix.android.R;
import app.share.MainThreadPoster;

public final class PictureSaveCallback implements OnPictureCallback {
    public final Context context;

    public PictureSaveCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onPicture(Bitmap bitmap, byte[] data) {
        if (bitmap != null && data != null) {
            MainThreadPoster.execute(new MainRunnable(this, 1, bitmap));
        } else {
            MainThreadPoster.post(() -> ToastUtils.showToast(R.string.take_picture_fail));
        }
    }
}
