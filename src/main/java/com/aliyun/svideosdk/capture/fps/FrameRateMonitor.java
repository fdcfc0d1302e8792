/*
 * Contract for timing frames between start and stop and reporting count, fps, average, maximum and
 * slow-frame statistics.
 */
package com.aliyun.svideosdk.capture.fps;

public interface FrameRateMonitor {

    void stop();

    void recordFrame();

    void markFrameStart();

    long getAverageFrameTime();

    int getSlowFrameCount();

    void start();

    float getFps();

    long getMaxFrameTime();

    int getFrameCount();
}
