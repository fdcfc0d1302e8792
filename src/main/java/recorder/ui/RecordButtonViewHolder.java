/*
 * Finds the record time text, progress view and icon in the given view, and sends clicks on the
 * record button to a ClickHandler of kind 7 with this holder. The recording flag starts false;
 * progressState and recordState are left for the caller to assign.
 */
package recorder.ui;

import app.ui.actions.ClickHandler;
import app.video.RecordState;
import recordcore.RecorderManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.ali_video.views.AUIRecordProgressView;

public final class RecordButtonViewHolder {
    public RecorderManager progressState;
    public boolean recording = false;
    public final AUIRecordProgressView recordProgress;
    public RecordState recordState;
    public final TextView recordTimeText;
    public final ImageView recordIcon;

    public RecordButtonViewHolder(View view) {
        this.recordTimeText = view.findViewById(R.id.ugsv_recorder_record_time);
        this.recordProgress = view.findViewById(R.id.ugsv_recorder_record_btn_progress);
        this.recordIcon = view.findViewById(R.id.ugsv_recorder_record_btn_icon);

        view.findViewById(R.id.ugsv_recorder_record_btn).setOnClickListener(new ClickHandler(7, this));
    }
}
