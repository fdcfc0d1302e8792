/*
 * Stand-in for AliPlayer (Aliyun player SDK). It decodes and shows nothing, so the media has no
 * length or size (0). prepare checks on a background thread that the source answers (a file that
 * exists, an http address that answers below 400), then reports prepared, or an error for a bad
 * source; start reports the position, then completion; every state change goes to the
 * state listener. Callbacks run on the main thread; those from an earlier source are dropped.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Plays nothing: prepare only probes the source, and start goes straight to completed in one
 * posted step, where the SDK decodes and plays the media over time.
 */
public class AliPlayer implements IPlayer {
    static final int IDLE = 0;
    static final int INITIALIZED = 1;
    static final int PREPARED = 2;
    static final int STARTED = 3;
    static final int PAUSED = 4;
    static final int COMPLETED = 6;
    static final int ERROR = 7;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    /**
     * This stub never calls this listener, unlike the SDK, which reports the decoded video size to
     * it.
     */
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnLoadingStatusListener loadingStatusListener;
    private OnStateChangedListener stateChangedListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private String uri;
    private int state = IDLE;
    private int generation;
    private long position;
    private float speed = 1f;
    private Surface surface;

    AliPlayer() {
    }

    @Override
    public void setDataSource(UrlSource source) {
        generation++;
        uri = source.getUri();
        position = 0;
        setState(INITIALIZED);
    }

    @Override
    public void prepare() {
        final int current = generation;
        final String source = uri;
        if (loadingStatusListener != null) {
            loadingStatusListener.onLoadingBegin();
        }
        new Thread(() -> {
            final ErrorInfo failure = check(source);
            main.post(() -> {
                if (current != generation) {
                    return;
                }
                if (loadingStatusListener != null) {
                    loadingStatusListener.onLoadingEnd();
                }
                if (failure == null) {
                    setState(PREPARED);
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                } else {
                    setState(ERROR);
                    if (errorListener != null) {
                        errorListener.onError(failure);
                    }
                }
            });
        }, "aliplayer-prepare").start();
    }

    /** Null when the source answers, else why not. */
    static ErrorInfo check(String source) {
        if (source == null || source.isEmpty()) {
            return new ErrorInfo(-1, "no source");
        }
        try {
            URLConnection connection = new URL(source).openConnection();
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                int status = http.getResponseCode();
                String message = http.getResponseMessage();
                http.disconnect();
                return status < 400 ? null : new ErrorInfo(status, message);
            }
            connection.getInputStream().close();
            return null;
        } catch (IOException e) {
            return new ErrorInfo(-1, e.toString());
        }
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED) {
            return;
        }
        setState(STARTED);
        final int current = generation;
        main.post(() -> {
            if (current != generation || state != STARTED) {
                return;
            }
            if (infoListener != null) {
                infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            }
            // Nothing to play: the end is reached at once.
            position = getDuration();
            if (completionListener != null) {
                completionListener.onCompletion();
            }
            setState(COMPLETED);
        });
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            setState(PAUSED);
        }
    }

    @Override
    public void seekTo(long target) {
        if (uri == null) {
            return;
        }
        // With getDuration fixed at 0, every target clamps to 0: seekTo(5000) gives min(5000, 0) =
        // 0, then max(0, 0) = 0. The SDK moves to the requested time instead.
        position = Math.max(0, Math.min(target, getDuration()));
        final int current = generation;
        main.post(() -> {
            if (current != generation) {
                return;
            }
            if (infoListener != null) {
                infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            }
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        });
    }

    /** Nothing is decoded, so the length is unknown: 0. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is stored but nothing reads it, unlike the SDK, where it changes the playback
        // rate.
        this.speed = speed;
    }

    @Override
    public void reset() {
        generation++;
        uri = null;
        position = 0;
        setState(IDLE);
    }

    @Override
    public void release() {
        generation++;
        uri = null;
        surface = null;
        preparedListener = null;
        videoSizeChangedListener = null;
        loadingStatusListener = null;
        stateChangedListener = null;
        infoListener = null;
        seekCompleteListener = null;
        completionListener = null;
        errorListener = null;
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is kept but never drawn to, unlike the SDK, which renders video onto it.
        this.surface = surface;
    }

    /** Nothing is drawn, so there is nothing to redraw. */
    @Override
    public void surfaceChanged() {
    }

    /** No frame is decoded: 0. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    /** No frame is decoded: 0. */
    @Override
    public int getVideoHeight() {
        return 0;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
}
