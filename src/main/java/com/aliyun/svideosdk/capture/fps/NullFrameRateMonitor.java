/*
 * Implements FrameRateMonitor with no state: every start, stop and frame call does nothing, and
 * every statistic getter returns zero whatever calls came before.
 */
package com.aliyun.svideosdk.capture.fps;

public class NullFrameRateMonitor implements FrameRateMonitor{

    @Override
    public void stop() {
    }

    @Override
    public void recordFrame() {
    }

    @Override
    public void markFrameStart() {
    }

    @Override
    public long getAverageFrameTime() {
        return 0;
    }

    @Override
    public int getSlowFrameCount() {
        return 0;
    }

    @Override
    public void start() {

    }

    @Override
    public float getFps() {
        // The int literal 0 widens to 0.0f for the float return.
        return 0;
    }

    @Override
    public long getMaxFrameTime() {
        return 0;
    }

    @Override
    public int getFrameCount() {
        return 0;
    }
}
