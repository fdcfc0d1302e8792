/*
 * Stand-in for AliPlayer's player interface and listeners (Aliyun player SDK). State numbers
 * given to OnStateChangedListener: 0 idle, 1 initialised, 2 prepared, 3 started, 4 paused,
 * 6 completed, 7 error. Listeners are called on the main thread.
 */
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;

/**
 * Declares the player's calls, which take a UrlSource as data source and a Surface to draw on, and
 * one setter for each listener interface, each listener carrying one kind of event's callbacks.
 */
public interface IPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnInfoListener {
        void onInfo(InfoBean info);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo error);
    }

    void setDataSource(UrlSource source);

    void prepare();

    void start();

    void pause();

    void seekTo(long position);

    long getDuration();

    void setSpeed(float speed);

    void reset();

    void release();

    void setSurface(Surface surface);

    void surfaceChanged();

    int getVideoWidth();

    int getVideoHeight();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);
}
