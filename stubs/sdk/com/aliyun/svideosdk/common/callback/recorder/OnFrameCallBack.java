/*
 * Stand-in for the Aliyun short-video SDK's recorder camera-frame callback. The stand-in
 * recorder has no camera, so no frame ever arrives.
 */
package com.aliyun.svideosdk.common.callback.recorder;

import android.hardware.Camera;

public interface OnFrameCallBack {
    void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info);
}
