/*
 * Stand-in for the Aliyun short-video SDK's recorder audio callback. The stand-in recorder has
 * no microphone, so it never calls it.
 */
package com.aliyun.svideosdk.common.callback.recorder;

public interface OnAudioCallBack {
    void onAudioDataBack(byte[] data, int size);

    void onAudioDataBackInPreview(byte[] data, int size);
}
