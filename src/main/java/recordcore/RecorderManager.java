/*
 * Drives the Aliyun recorder for the recorder screen's buttons: starts a part into a new file of the
 * TakeVideo folder and stops it. The SDK answers through the RecordCallback set on the recorder
 * (parts, progress, the finished file).
 */
package recordcore;

import android.util.Log;

import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;

import java.io.File;

import app.util.ToastUtils;

public class RecorderManager {
    public AliyunIRecorder sdkRecorder;
    public AliyunIClipManager clipManager;

    public RecorderManager(AliyunIRecorder sdkRecorder) {
        this.sdkRecorder = sdkRecorder;
    }

    /** Starts a part; the clip is written to TakeVideo/<time>.mp4. True when the recorder started. */
    public boolean startRecord() {
        File dir = ToastUtils.takeVideoDir;
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        sdkRecorder.setOutputPath(new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath());
        int code = sdkRecorder.startRecording();
        Log.d("RecorderManager", "startRecording = " + code);
        return code == 0;
    }

    /** Ends the running part; the SDK then reports it to RecordCallback.onComplete. */
    public void stopRecord() {
        Log.d("RecorderManager", "stopRecording = " + sdkRecorder.stopRecording());
    }
}
