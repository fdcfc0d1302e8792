/*
 * For action 0, completes a successful upload. It persists status 3, notifies the listener,
 * releases the composer, resets speed tracking, posts an event, informs the manager and may
 * refresh cloud usage. Any other action only logs.
 */
package app.video2;

import android.util.Log;

import com.aliyun.svideosdk.editor.AliyunIVodCompose;
import com.elvelix.android.DreamApp;

import app.api.ApiConfig;
import app.database.TransferDbHelper;
import app.database.UploadVideo;
import app.model.UploadSuccessEvent;
import app.store.AliCloudSession;
import cloud.CloudUsageCallback;

public final class UploadSucceedTask implements Runnable {
    public final int action;
    public final UploadManager.UploadTask uploadTask;

    public UploadSucceedTask(UploadManager.UploadTask uploadTask, int action) {
        this.action = action;
        this.uploadTask = uploadTask;
    }

    @Override
    public final void run() {
        int action = this.action;
        UploadManager.UploadTask uploadTask = this.uploadTask;
        switch (action) {
            case 0:
                {
                    TransferDbHelper uploadDb = DreamApp.primaryHelper;
                    UploadVideo video = uploadTask.video;
                    // Writes status 3 only when it differs.
                    if (video.status != 3) {
                        video.status = 3;
                        uploadDb.setUploadStatus(3, video.id);
                    }
                    kotlin.jvm.functions.Function1 succeedListener = UploadManager.INSTANCE.getOnUploadSucceeded();
                    if (succeedListener != null) {
                        succeedListener.invoke(video.id);
                    }
                    // The composer is released only once the upload is done; it may be null.
                    AliyunIVodCompose compose = uploadTask.composer;
                    if (compose != null) {
                        compose.release();
                    }
                    // Resets speed tracking, which also cancels a pending UploadStopTask for this
                    // task.
                    uploadTask.lastUploadedBytes = 0L;
                    uploadTask.lastUpdateTime = 0L;
                    uploadTask.speedText = "";
                    // The event is posted before the manager is told the task succeeded.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UploadSuccessEvent());
                    UploadManager.onTaskSucceed();
                    // Cloud usage is fetched only when the session holds user data; the callback
                    // gets null.
                    if (AliCloudSession.INSTANCE.hasUserData()) {
                        ApiConfig.errorHandler.getCloudUseInfo().enqueue(new CloudUsageCallback(null));
                    }
                    Log.d("UploadManager", "updateUploadSucceed");
                    return;
                }
            // Every action other than 0 only logs and changes no state.
            default:
                {
                    Log.d("UploadManager", "processUploadRetryResume");
                    return;
                }
        }
    }
}
