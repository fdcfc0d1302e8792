/*
 * Keeps the flash icon in step with the camera and flash mode. updateFlashIcon shows the off icon
 * for the front camera; for the back camera it maps flashMode through SpanBuilder.ordinal, with 0
 * giving off and 1 giving on.
 */
package recorder.ui;

import app.video.RecordState;

import util.SpanBuilder;

import android.content.Context;
import android.widget.ImageView;

import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.elvelix.android.R;

public final class FlashButtonHelper {
    public final Context context;
    public final ImageView flashIcon;
    public RecordState recordState;
    public int flashMode = 1;

    public FlashButtonHelper(ImageView imageView) {
        this.flashIcon = imageView;
        this.context = imageView.getContext();
    }

    public final void updateFlashIcon() {
        if (this.recordState.cameraType == CameraType.FRONT) {
            this.flashIcon.setImageResource(R.drawable.ic_ugsv_recorder_flash_off);
        } else if (this.recordState.cameraType == CameraType.BACK) {
            // Any other ordinal, and any camera type other than front or back, leaves the icon
            // unchanged.
            int c = SpanBuilder.ordinal(this.flashMode);
            if (c == 0) {
                this.flashIcon.setImageResource(R.drawable.ic_ugsv_recorder_flash_off);
            } else if (c == 1) {
                this.flashIcon.setImageResource(R.drawable.ic_ugsv_recorder_flash_on);
            }
        }
    }
}
