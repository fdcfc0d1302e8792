/*
 * Stand-in for the Aliyun short-video SDK's recorder factory. The recorder it makes has no camera
 * and writes no video. Without the SDK's licence (AlivcSdkCore.register, always refused here) it
 * starts no part at all; past it: it times the parts the app records (startRecording/stopRecording) against
 * the clip manager's limits, and calls the RecordCallback back on the main thread as the SDK
 * would, ending with onFinish(the path set by setOutputPath) when finishRecording succeeds.
 * Camera settings are kept but act on nothing; snapshots come back empty.
 */
package com.aliyun.svideosdk.recorder.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.svideosdk.common.callback.recorder.OnAudioCallBack;
import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack;
import com.aliyun.svideosdk.common.callback.recorder.OnPictureCallback;
import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;
import com.aliyun.svideosdk.recorder.RecordCallback;

import java.util.ArrayList;

/**
 * The recorder's parts are just uptime-clock time between startRecording and stopRecording, not
 * encoded media, and getRecorderInstance ignores its context. A running part is checked against
 * the maximum every 100 ms on the main looper, so it can run up to that much past the maximum; the
 * stored part is then clipped to what the maximum leaves, and a part of zero or less is reported
 * invalid and not kept. The frame and audio callbacks are stored but never called, unlike the SDK,
 * which delivers camera frames and audio to them.
 */
public final class AliyunRecorderCreator {
    static final long PROGRESS_INTERVAL_MS = 100L;

    private AliyunRecorderCreator() {
    }

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new Recorder();
    }

    static final class Clips implements AliyunIClipManager {
        final ArrayList<Long> parts = new ArrayList<>();
        int maxDuration;
        int minDuration;

        @Override
        public synchronized void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        @Override
        public synchronized void setMinDuration(int minDuration) {
            this.minDuration = minDuration;
        }

        @Override
        public synchronized int getDuration() {
            long total = 0;
            for (long part : parts) {
                total += part;
            }
            return (int) total;
        }

        @Override
        public synchronized int getPartCount() {
            return parts.size();
        }

        @Override
        public synchronized void deleteLastPart() {
            if (!parts.isEmpty()) {
                parts.remove(parts.size() - 1);
            }
        }

        @Override
        public synchronized void deleteAllPart() {
            parts.clear();
        }
    }

    static final class Recorder implements AliyunIRecorder {
        final Handler main = new Handler(Looper.getMainLooper());
        final Clips clips = new Clips();
        final Runnable progress = this::reportProgress;
        RecordCallback recordCallback;
        OnFrameCallBack frameCallback;
        OnAudioCallBack audioCallback;
        String outputPath;
        long partStart = -1L;
        boolean previewing;
        SurfaceView displayView;
        CameraType camera = CameraType.BACK;
        boolean flipH;
        int focusMode;
        float focusX;
        float focusY;
        float zoom;
        int beautyLevel;
        boolean faceTrack;
        EffectFilter filter;

        @Override
        public AliyunIClipManager getClipManager() {
            return clips;
        }

        @Override
        public void setDisplayView(SurfaceView view) {
            displayView = view;
        }

        @Override
        public void setCamera(CameraType camera) {
            this.camera = camera;
        }

        @Override
        public void setVideoFlipH(boolean flip) {
            flipH = flip;
        }

        @Override
        public void setFocusMode(int mode) {
            focusMode = mode;
        }

        @Override
        public void setFocus(float x, float y) {
            focusX = x;
            focusY = y;
        }

        @Override
        public void setZoom(float zoom) {
            this.zoom = zoom;
        }

        @Override
        public void setBeautyLevel(int level) {
            beautyLevel = level;
        }

        @Override
        public void needFaceTrackInternal(boolean need) {
            faceTrack = need;
        }

        @Override
        public void applyFilter(EffectFilter filter) {
            this.filter = filter;
        }

        @Override
        public void removeFilter() {
            filter = null;
        }

        @Override
        public void setOnRecordCallback(RecordCallback callback) {
            recordCallback = callback;
        }

        @Override
        public void setOnFrameCallback(OnFrameCallBack callback) {
            frameCallback = callback;
        }

        @Override
        public void setOnAudioCallback(OnAudioCallBack callback) {
            audioCallback = callback;
        }

        @Override
        public synchronized void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public void startPreview() {
            previewing = true;
        }

        @Override
        public void stopPreview() {
            previewing = false;
        }

        @Override
        public synchronized int startRecording() {
            // The SDK records only after AlivcSdkCore.register has passed, which the stand-in never does.
            if (!AlivcSdkCore.licensed) {
                return -1;
            }
            int max = clips.maxDuration;
            if (partStart >= 0 || (max > 0 && clips.getDuration() >= max)) {
                return -1;
            }
            partStart = SystemClock.uptimeMillis();
            main.postDelayed(progress, PROGRESS_INTERVAL_MS);
            return 0;
        }

        /** Milliseconds recorded so far, the running part included. */
        synchronized long recorded() {
            long total = clips.getDuration();
            return partStart < 0 ? total : total + SystemClock.uptimeMillis() - partStart;
        }

        void reportProgress() {
            if (partStart < 0) {
                return;
            }
            long total = recorded();
            int max = clips.maxDuration;
            RecordCallback callback = recordCallback;
            if (callback != null) {
                callback.onProgress(max > 0 ? Math.min(total, max) : total);
            }
            if (max > 0 && total >= max) {
                stopRecording();
                main.post(() -> {
                    if (recordCallback != null) {
                        recordCallback.onMaxDuration();
                    }
                });
            } else {
                main.postDelayed(progress, PROGRESS_INTERVAL_MS);
            }
        }

        @Override
        public synchronized int stopRecording() {
            if (partStart < 0) {
                return -1;
            }
            main.removeCallbacks(progress);
            long clip = SystemClock.uptimeMillis() - partStart;
            int max = clips.maxDuration;
            if (max > 0) {
                clip = Math.min(clip, max - clips.getDuration());
            }
            partStart = -1L;
            final boolean valid = clip > 0;
            if (valid) {
                synchronized (clips) {
                    clips.parts.add(clip);
                }
            }
            final long clipDuration = clip;
            main.post(() -> {
                if (recordCallback != null) {
                    recordCallback.onComplete(valid, clipDuration);
                }
            });
            return 0;
        }

        @Override
        public synchronized int finishRecording() {
            if (partStart >= 0 || clips.getPartCount() == 0 || outputPath == null
                    || clips.getDuration() < clips.minDuration) {
                return -1;
            }
            final String path = outputPath;
            main.post(() -> {
                if (recordCallback != null) {
                    recordCallback.onFinish(path);
                }
            });
            return 0;
        }

        @Override
        public void takeSnapshot(boolean needBitmap, OnPictureCallback callback) {
            // No camera: the picture comes back empty.
            main.post(() -> callback.onPicture(null, null));
        }

        @Override
        public synchronized void release() {
            main.removeCallbacks(progress);
            partStart = -1L;
            recordCallback = null;
            frameCallback = null;
            audioCallback = null;
        }
    }
}
