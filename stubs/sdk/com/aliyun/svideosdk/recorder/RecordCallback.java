/*
 * Stand-in for the Aliyun short-video SDK's recorder callback. The stand-in recorder calls it on
 * the main thread: onProgress while a part records (total milliseconds so far), onComplete when a
 * part ends, onMaxDuration when the clip manager's maximum is reached, onFinish with the output
 * path once finishRecording succeeds.
 */
package com.aliyun.svideosdk.recorder;

public interface RecordCallback {
    void onProgress(long duration);

    void onComplete(boolean validClip, long clipDuration);

    void onMaxDuration();

    void onFinish(String outputPath);
}
