/*
 * Runs one of several upload callbacks chosen by action. Action 0 marks an upload failed, and 1
 * forwards a network failure to a downloader. Actions 2 and 3 mark a published image or video
 * finished, persist the media JSON and call a completion callback. Every other value asks for
 * refreshed video auth. The three payload fields change type with the action.
 */
package app.video2;

import android.util.Log;

import com.aliyun.svideosdk.editor.AliyunIVodCompose;
import com.elvelix.android.DreamApp;
import com.elvelix.android.bean.VideoIdParam;

import app.api.ApiConfig;
import app.api.FileDownloader;
import app.database.TransferDbHelper;
import app.database.UploadVideo;
import app.media2.MediaImage;
import app.media2.PublishTask;
import app.media2.VideoAuthCallback;
import app.media2.VideoMetadata;

import java.io.IOException;

public final class UploadCallbackTask implements Runnable {
    /**
     * Selects the branch and fixes the types of first, second and third; a mismatch throws
     * ClassCastException.
     */
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    public UploadCallbackTask(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                {
                    UploadManager.UploadTask uploadTask = (UploadManager.UploadTask) first;
                    String code = (String) second;
                    String message = (String) third;
                    TransferDbHelper uploadDb = DreamApp.primaryHelper;
                    UploadVideo video = uploadTask.video;
                    // Writes status 2 only when it differs, which skips a redundant database
                    // update.
                    if (video.status != 2) {
                        video.status = 2;
                        uploadDb.setUploadStatus(2, video.id);
                    }
                    // The listener is optional and receives only the video id.
                    kotlin.jvm.functions.Function1 failedListener = UploadManager.INSTANCE.getOnUploadWaiting();
                    if (failedListener != null) {
                        failedListener.invoke(video.id);
                    }
                    // After the reset to 0, a pending UploadStopTask captured with a nonzero time
                    // no longer matches, so it does not stop the next task.
                    uploadTask.lastUploadedBytes = 0L;
                    uploadTask.lastUpdateTime = 0L;
                    uploadTask.speedText = "";
                    // Called after the failed status is stored, so the manager sees the final
                    // state.
                    UploadManager.onTaskFailed();
                    Log.d("UploadManager", "updateUploadFailed: code = " + code + " , message = " + message);
                    return;
                }
            case 1:
                {
                    FileDownloader response = (FileDownloader) first;
                    okhttp3.Call call = (okhttp3.Call) second;
                    IOException e = (IOException) third;
                    kotlin.jvm.functions.Function2 onFailure = response.onFailure;
                    // The callback is optional; a null one drops the failure silently.
                    if (onFailure != null) {
                        onFailure.invoke(call, e);
                    }
                    return;
                }
            case 2:
                {
                    PublishTask publishTask = (PublishTask) first;
                    MediaImage imageData = (MediaImage) second;
                    kotlin.jvm.functions.Function0 uploadOk = (kotlin.jvm.functions.Function0) third;
                    // Set before serializing, so the stored JSON records this image as finished.
                    imageData.finish = 1;
                    // Rewrites the task's whole image list, not just this entry.
                    DreamApp.secondaryHelper.setPublishMediaData(publishTask.taskId, publishTask.toImagesJson());
                    uploadOk.invoke();
                    return;
                }
            case 3:
                {
                    PublishTask publishTask = (PublishTask) first;
                    VideoMetadata videoData = (VideoMetadata) second;
                    kotlin.jvm.functions.Function0 okAction = (kotlin.jvm.functions.Function0) third;
                    // Same as the image branch, but the video JSON is stored.
                    videoData.setFinish(1);
                    DreamApp.secondaryHelper.setPublishMediaData(publishTask.taskId, publishTask.toVideoJson());
                    okAction.invoke();
                    return;
                }
            default:
                {
                    PublishTask publishTask = (PublishTask) first;
                    VideoMetadata videoData = (VideoMetadata) second;
                    AliyunIVodCompose compose = (AliyunIVodCompose) third;
                    // Catches every action outside 0 to 3, including negatives. The request runs
                    // asynchronously, and the callback gets the composer and task.
                    ApiConfig.dispatcher.refreshVideoAuth(new VideoIdParam(videoData.getVideoId())).enqueue(new VideoAuthCallback(compose, publishTask));
                    return;
                }
        }
    }
}
