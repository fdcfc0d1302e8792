/*
 * Shows the current aspect ratio on the recorder's ratio button. updateAspectRatioIcon reads the
 * ratio from the MediaConfig singleton rather than the settings field. It chooses an icon and text
 * colour from that ratio and from whether recordState has the ratio locked. recordState must be
 * set before the update is called.
 */
package recorder.ui;

import kotlin.Lazy;
import app.video.RecordState;
import media.config.MediaConfig;

import app.video.CloudFragment;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;

public final class AspectRatioViewHolder {
    public final Context context;
    public final ImageView ratioIcon;
    public RecordState recordState;
    public MediaConfig settings;
    /** The preview's focus and zoom touch helper. */
    public CloudFragment zoomController;
    public final TextView ratioText;

    public AspectRatioViewHolder(View view) {
        this.context = view.getContext();
        this.ratioIcon = view.findViewById(R.id.alivc_aspect_iv_ratio);
        this.ratioText = view.findViewById(R.id.alivc_record_aspect_ratio_tv_change);
    }

    /**
     * Only the exact floats 0.5625 (9:16), 0.75 (3:4) and 1.0 (1:1) change the icon; any other
     * ratio leaves the previous icon while the text colour still changes. For example, a locked
     * 0.75 shows the 3:4 off icon with the ultraweak text colour.
     */
    public final void updateAspectRatioIcon() {
        float ratio = MediaConfig.getInstance().aspectRatio;
        boolean disabled = this.recordState.ratioLocked;
        Context context = this.context;
        TextView textView = this.ratioText;
        ImageView imageView = this.ratioIcon;
        if (disabled) {
            if (ratio == 0.5625f) {
                imageView.setImageResource(R.drawable.ic_ugsv_recorder_ratio_9_16_off);
            } else if (ratio == 0.75f) {
                imageView.setImageResource(R.drawable.ic_ugsv_recorder_ratio_3_4_off);
            } else if (ratio == 1.0f) {
                imageView.setImageResource(R.drawable.ic_ugsv_recorder_ratio_1_1_off);
            }
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_ultraweak));
            return;
        }
        if (ratio == 0.5625f) {
            imageView.setImageResource(R.drawable.ic_ugsv_recorder_ratio_9_16);
        } else if (ratio == 0.75f) {
            imageView.setImageResource(R.drawable.ic_ugsv_recorder_ratio_3_4);
        } else if (ratio == 1.0f) {
            imageView.setImageResource(R.drawable.ic_ugsv_recorder_ratio_1_1);
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_strong));
    }
}
