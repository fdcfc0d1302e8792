/*
 * Carries one progress report, made of the bytes sent so far and the total. Types 0 and 1 both
 * forward a PublishTask's progress to PublishManager.onProgress when it is set. Any other type
 * treats the payload as an UploadManager.UploadTask: it saves the uploaded size to the
 * upload_video table, refreshes a speed text about once a second, marks the task as uploading and
 * reports the fraction done to UploadManager.onUploadProgress.
 */
package app.media2;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvelix.android.DreamApp;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.database.TransferDbHelper;
import app.database.UploadVideo;
import app.display.FileUtils;
import app.display.MainHandler;
import app.video2.UploadManager;
import app.video2.UploadQueueNotifier;
import app.video2.UploadStopTask;

import kotlin.jvm.functions.Function3;

public final class UploadProgressRunnable implements Runnable {
  public final int type;
  public final long totalSize;
  public final long uploadedSize;
  public final Object payload;

  /**
   * The arguments come in the order payload, uploaded bytes, total bytes, type, which differs from
   * the field order.
   */
  public UploadProgressRunnable(
    Object payload,
    long uploadedSize,
    long totalSize,
    int type
  ) {
    this.type = type;
    this.payload = payload;
    this.totalSize = totalSize;
    this.uploadedSize = uploadedSize;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        PublishTask publishTask = (PublishTask) payload;
        long uploadedSize = this.uploadedSize;
        long totalSize = this.totalSize;
        Intrinsics.checkNotNullParameter(publishTask, "$publishData");
        Function3 onProgress = PublishManager.onProgress;
        if (onProgress != null) {
          onProgress.invoke(publishTask, uploadedSize, totalSize);
        }
        return;
      }

      case 1: {
        PublishTask publishTask = (PublishTask) payload;
        long uploadedSize = this.uploadedSize;
        long totalSize = this.totalSize;
        Intrinsics.checkNotNullParameter(publishTask, "$publishData");
        Function3 onProgress = PublishManager.onProgress;
        if (onProgress != null) {
          onProgress.invoke(publishTask, uploadedSize, totalSize);
        }
        return;
      }

      default: {
        UploadManager.UploadTask uploadTask = (UploadManager.UploadTask) payload;
        long totalSize = this.totalSize;
        long uploadedSize = this.uploadedSize;
        Intrinsics.checkNotNullParameter(uploadTask, "$info");
        ArrayList uploadTasks = UploadManager.uploadTasks;
        TransferDbHelper transferDbHelper = DreamApp.primaryHelper;
        UploadVideo uploadVideo = uploadTask.info;
        // The size is saved both in memory and in the database before the pause check, so a paused
        // task still records how far it got.
        uploadVideo.uploadSize = uploadedSize;
        long id = uploadVideo.id;
        SQLiteDatabase db = transferDbHelper.getWritableDatabase();
        db.execSQL("update upload_video set upload_size = " + uploadedSize + " where id = " + id);
        db.close();
        boolean hasListener = UploadManager.onUploadProgress != null;
        UploadQueueNotifier uploadQueueNotifier = new UploadQueueNotifier(uploadTask);
        // lastUploadedBytes holds the time of the last speed sample and lastUpdateTime holds the
        // byte count at that time. A time of 0 means there is no sample yet, so the first report
        // only records one.
        if (uploadTask.lastUploadedBytes == 0L) {
          uploadTask.lastUploadedBytes = System.currentTimeMillis();
          uploadTask.lastUpdateTime = uploadedSize;
        } else {
          long now = System.currentTimeMillis();
          long timespan = now - uploadTask.lastUploadedBytes;
          // the speed text is refreshed at most once a second
          if (timespan > 1000L) {
            // Speed is the bytes sent since the last sample divided by the elapsed seconds. For
            // example, 1,500,000 new bytes over 1,500 ms gives 1,000,000 bytes per second, which
            // FileUtils.getFileSize formats before "/s" is added.
            long speed = (long) ((uploadedSize - uploadTask.lastUpdateTime) / (timespan / 1000.0F));
            uploadTask.speedText = FileUtils.getFileSize(speed) + "/s";
            uploadTask.lastUploadedBytes = now;
            uploadTask.lastUpdateTime = uploadedSize;
            if (hasListener) {
              // When a listener is set, an UploadStopTask holding the current byte count is posted
              // to the main handler to run two seconds later.
              MainHandler.handler.postDelayed(new UploadStopTask(uploadedSize, uploadTask, uploadQueueNotifier), 2000L);
            }
          }
        }
        if (!uploadTask.paused) {
          // The status is written to the database only when it changes to 1, not on every report.
          if (uploadVideo.status != 1) {
            uploadVideo.status = 1;
            transferDbHelper.setUploadStatus(1, uploadVideo.id);
          }
          Function3 onUploadProgress = UploadManager.onUploadProgress;
          if (onUploadProgress != null) {
            // The fraction uses float division, so 250 of 1,000 bytes gives 0.25, and a totalSize
            // of 0 yields infinity or NaN rather than an exception.
            onUploadProgress.invoke(uploadVideo.id, (float) uploadedSize / totalSize, uploadTask.speedText);
          }
        }
        Log.d("UploadManager", "updateUploadProgress: uploadedSize = " + uploadedSize + " , totalSize = " + totalSize);
        return;
      }
    }
  }
}
