/*
 * A Function0 whose type selects one of two actions on the held value. Type 0 starts finishing a
 * recording. Any other type opens the system screen for managing unknown app sources, using the
 * held helper's context. Both branches return Unit.INSTANCE.
 */
package recorder.ui;

import install.UnknownSourcesHelper;
import kotlin.Unit;
import widgets.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.elvelix.android.R;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Function0 {
    public final int type;
    public final Object value;

    public ActionRunnable(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                RecordFinishHelper recordFinishHelper = (RecordFinishHelper) this.value;
                // The task is started only from state 1, and setState(5) is called before it
                // starts; the failure path in FinishRecordingTask calls setState(1).
                if (recordFinishHelper.recordState.state == 1) {
                    recordFinishHelper.recordState.setState(5);
                    // The loading dialog is created once, with the create-video string as its
                    // message, and reused on later finishes.
                    if (recordFinishHelper.progressDialog == null) {
                        Context context = recordFinishHelper.context;
                        String string = context.getResources().getString(R.string.ugsv_recorder_record_create_video);
                        LoadingDialog dialog = new LoadingDialog(context);
                        dialog.message = string;
                        recordFinishHelper.progressDialog = dialog;
                    }
                    recordFinishHelper.progressDialog.show();
                    recordFinishHelper.task = new RecordFinishHelper.FinishRecordingTask(recordFinishHelper).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                return Unit.INSTANCE;
            default:
                UnknownSourcesHelper unknownSourcesHelper = (UnknownSourcesHelper) this.value;
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                intent.addFlags(268435456);
                unknownSourcesHelper.context.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}
