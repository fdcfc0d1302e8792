package recorder.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;

import runnables.MainRunnable;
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
            MainThreadPoster.post(new androidx.activity.g_2(10, this));
        }
    }
}
