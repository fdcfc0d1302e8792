/*
 * Finishes a recording in the background. Clicks on the given button go to an ActionClickListener2
 * of kind 4. ActionRunnable type 0 shows the loading dialog and starts FinishRecordingTask, which
 * calls the SDK recorder's finishRecording in AsyncTask's background step. A non-zero result logs
 * the code, shows a failure toast, dismisses the dialog if it is showing, and sets recordState
 * back to state 1. A zero result changes nothing here.
 */
package recorder.ui;

import app.video.RecordState;
import recordcore.RecorderManager;

import app.ui.actions.ActionClickListener2;
import utils.ToastUtil;
import widgets.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelix.android.R;

import java.lang.ref.WeakReference;

public final class RecordFinishHelper {
    public final Context context;
    public AsyncTask<Void, Integer, Integer> task;
    public LoadingDialog progressDialog;
    public final TextView recordButton;
    public RecorderManager recorder;
    public RecordState recordState;

    public static final class FinishRecordingTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * Held weakly so a pending task does not keep the helper, its context and views alive;
         * each step re-reads it and stops once it has been cleared.
         */
        public final WeakReference<RecordFinishHelper> helperRef;

        public FinishRecordingTask(RecordFinishHelper recordFinishHelper) {
            this.helperRef = new WeakReference<>(recordFinishHelper);
        }

        @Override
        public final Integer doInBackground(Void... voids) {
            RecordFinishHelper recordFinishHelper;
            WeakReference<RecordFinishHelper> weakReference = this.helperRef;
            if (weakReference == null || (recordFinishHelper = weakReference.get()) == null) {
                // When the helper is gone, -1 is returned, so onPostExecute logs error code -1 and
                // then stops at its own null check.
                return -1;
            }
            Log.i("FinishRecordHelper", "finishRecording");
            return recordFinishHelper.recorder.sdkRecorder.finishRecording();
        }

        @Override
        public final void onPostExecute(Integer result) {
            RecordFinishHelper recordFinishHelper;
            // Zero ends here without touching the dialog, the toast or the record state.
            if (this.helperRef == null || result.intValue() == 0) {
                return;
            }
            Log.e("FinishRecordHelper", "合成失败 错误码 : " + result);
            WeakReference<RecordFinishHelper> weakReference = this.helperRef;
            if (weakReference == null || (recordFinishHelper = weakReference.get()) == null) {
                return;
            }
            // The shared toast is built once from the application context and reused, with its
            // duration and text reset on every failure.
            if (ToastUtil.toast == null) {
                ToastUtil.toast = Toast.makeText(recordFinishHelper.context.getApplicationContext(), "", 0);
            }
            Toast toast = ToastUtil.toast;
            toast.setDuration(0);
            toast.setText(R.string.ugsv_recorder_finish_fail);
            ToastUtil.toast.show();
            Dialog dialog = recordFinishHelper.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                recordFinishHelper.progressDialog.dismiss();
            }
            recordFinishHelper.recordState.setState(1);
        }
    }

    public RecordFinishHelper(TextView textView) {
        this.recordButton = textView;
        this.context = textView.getContext();
        textView.setOnClickListener(new ActionClickListener2(this, 4, textView));
    }
}
