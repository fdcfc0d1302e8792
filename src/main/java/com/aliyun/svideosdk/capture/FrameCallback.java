/*
 * Callback receiving a shutter notification and raw frame byte data.
 */
package com.aliyun.svideosdk.capture;

public interface FrameCallback {
    void onShutter();

    void onFrameData(byte[] data);
}
