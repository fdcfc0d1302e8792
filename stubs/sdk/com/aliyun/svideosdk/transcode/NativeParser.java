/*
 * Stand-in for the Aliyun short-video SDK's native media parser. It reads no media (the stand-in
 * recorder writes no video), so every value is unknown: getValue returns null.
 */
package com.aliyun.svideosdk.transcode;

public class NativeParser {
    private String path;

    public void init(String path) {
        this.path = path;
    }

    /** The value under key for the file given to init; null, as no media is read. */
    public String getValue(int key) {
        return null;
    }

    public void release() {
        path = null;
    }

    public void dispose() {
        path = null;
    }
}
