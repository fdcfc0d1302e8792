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
                    TransferDbHelper uploadDb = DreamApp.uploadDb;
                    UploadVideo video = uploadTask.video;
                    if (video.state != 3) {
                        video.state = 3;
                        uploadDb.updateState(3, video.id);
                    }
                    kotlin.jvm.functions.Function1 succeedListener = UploadManager.succeedListener;
                    if (succeedListener != null) {
                        succeedListener.invoke(video.id);
                    }
                    AliyunIVodCompose compose = uploadTask.compose;
                    if (compose != null) {
                        compose.release();
                    }
                    uploadTask.startTime = 0L;
                    uploadTask.lastUpdateTime = 0L;
                    uploadTask.uploadId = "";
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UploadSuccessEvent());
                    UploadManager.onTaskSucceed();
                    CloudFragment cloudFragment = CloudFragment.instance;
                    if (AliCloudSession.instance.isLoggedIn()) {
                        ApiConfig.errorHandler.getCloudUseInfo().enqueue(new CloudUsageCallback(cloudFragment));
                    }
                    Log.d("UploadManager", "updateUploadSucceed");
                    return;
                }
            default:
                {
                    Log.d("UploadManager", "processUploadRetryResume");
                    return;
                }
        }
    }
}
