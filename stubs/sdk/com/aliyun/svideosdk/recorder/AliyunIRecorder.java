/*
 * Stand-in for the Aliyun short-video SDK's recorder. Made by AliyunRecorderCreator; see there
 * for what the stand-in does.
 */
package com.aliyun.svideosdk.recorder;

import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnAudioCallBack;
import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;

public interface AliyunIRecorder {
    AliyunIClipManager getClipManager();

    void setDisplayView(SurfaceView view);

    void setCamera(CameraType camera);

    void setVideoFlipH(boolean flip);

    void setFocusMode(int mode);

    void setFocus(float x, float y);

    void setZoom(float zoom);

    void setBeautyLevel(int level);

    void needFaceTrackInternal(boolean need);

    void applyFilter(EffectFilter filter);

    void removeFilter();

    void setOnRecordCallback(RecordCallback callback);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setOnAudioCallback(OnAudioCallBack callback);

    void setOutputPath(String path);

    void startPreview();

    void stopPreview();

    /** Starts a part; 0 when it started. */
    int startRecording();

    /** Ends the current part; 0 when a part was recording. */
    int stopRecording();

    /** Ends the clip into the output path; 0 on success. */
    int finishRecording();

    void takeSnapshot(boolean needBitmap, OnPictureCallback callback);

    void release();
}
