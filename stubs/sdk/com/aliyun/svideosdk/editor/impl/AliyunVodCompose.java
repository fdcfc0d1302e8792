/*
 * Stand-in for the Aliyun short-video SDK's VOD upload (AliyunVodCompose). The upload address the
 * backend issues is a plain http URL here: the file's raw bytes are POSTed there on a background
 * thread with the upload auth in the Authorization header, reporting progress per chunk, then
 * success (2xx) or failure (HTTP status or I/O error) to the callback. pauseUpload holds the
 * stream between chunks; resumeUpload goes on, or starts again after a failure; release stops
 * the upload without further callbacks.
 */
package com.aliyun.svideosdk.editor.impl;

import android.content.Context;

import com.aliyun.svideosdk.editor.AliyunIVodCompose;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AliyunVodCompose implements AliyunIVodCompose {
    static final int CHUNK = 64 * 1024;

    private boolean open;
    private String path;
    private String address;
    private String auth;
    private AliyunIVodUploadCallBack callback;
    private int run;
    private boolean running;
    private boolean paused;
    private boolean succeeded;

    AliyunVodCompose() {
    }

    @Override
    public synchronized int init(Context context) {
        open = true;
        return 0;
    }

    @Override
    public int uploadVideoWithVod(String path, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callback) {
        return upload(path, uploadAddress, uploadAuth, callback);
    }

    @Override
    public int uploadImageWithVod(String path, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callback) {
        return upload(path, uploadAddress, uploadAuth, callback);
    }

    private synchronized int upload(String path, String address, String auth, AliyunIVodUploadCallBack callback) {
        if (!open) {
            return -1;
        }
        this.path = path;
        this.address = address;
        this.auth = auth;
        this.callback = callback;
        start();
        return 0;
    }

    /** Starts a fresh POST; a POST still going from before is dropped silently. */
    private void start() {
        final int current = ++run;
        running = true;
        paused = false;
        succeeded = false;
        final String path = this.path;
        final String address = this.address;
        final String auth = this.auth;
        final AliyunIVodUploadCallBack callback = this.callback;
        new Thread(() -> post(current, path, address, auth, callback), "vod-upload").start();
    }

    private void post(int current, String path, String address, String auth, AliyunIVodUploadCallBack callback) {
        HttpURLConnection connection = null;
        try {
            File file = new File(path);
            long total = file.length();
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", auth);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(total);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[CHUNK];
                long sent = 0;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    if (!waitWhilePaused(current)) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    sent += read;
                    callback.onUploadProgress(sent, total);
                }
            }
            int status = connection.getResponseCode();
            if (!finish(current, status / 100 == 2)) {
                return;
            }
            if (status / 100 == 2) {
                callback.onUploadSucceed();
            } else {
                callback.onUploadFailed(String.valueOf(status), connection.getResponseMessage());
            }
        } catch (IOException | RuntimeException e) {
            if (finish(current, false)) {
                callback.onUploadFailed(e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Blocks while paused; false when this POST has been dropped (released or restarted). */
    private synchronized boolean waitWhilePaused(int current) {
        while (paused && current == run) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return current == run && open;
    }

    /** Records the end of this POST; false when it was dropped and must not call back. */
    private synchronized boolean finish(int current, boolean ok) {
        if (current != run || !open) {
            return false;
        }
        running = false;
        succeeded = ok;
        return true;
    }

    @Override
    public void refreshWithUploadAuth(String uploadAuth) {
        synchronized (this) {
            auth = uploadAuth;
        }
        resumeUpload();
    }

    @Override
    public synchronized int pauseUpload() {
        if (!running || paused) {
            return -1;
        }
        paused = true;
        return 0;
    }

    @Override
    public synchronized int resumeUpload() {
        if (paused) {
            paused = false;
            notifyAll();
            return 0;
        }
        if (open && !running && !succeeded && path != null) {
            start();
            return 0;
        }
        return -1;
    }

    @Override
    public synchronized void release() {
        open = false;
        running = false;
        paused = false;
        run++;
        notifyAll();
    }
}
