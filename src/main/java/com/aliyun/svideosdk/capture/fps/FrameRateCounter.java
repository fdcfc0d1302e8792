/*
 * Measures frame timing over a session bounded by start and stop. start resets the counters and
 * stamps the session start; for each frame, markFrameStart stamps the frame start and recordFrame
 * adds the elapsed time to the total, the count, the slow-frame tally and the maximum. stop turns
 * the totals into the average frame time and frames per second, so those two values change only at
 * stop. Mutating calls are synchronized and ignored unless the running state matches, while
 * getters read volatile fields without locking.
 */
package com.aliyun.svideosdk.capture.fps;

public class FrameRateCounter implements FrameRateMonitor {

    private volatile boolean running;
    private long totalFrameTime;
    private long frameStartTime;
    private volatile int slowFrameCount;
    private volatile long averageFrameTime;
    private volatile long maxFrameTime;
    private volatile int frameCount;
    private volatile float fps;
    private long startTime;

    public FrameRateCounter() {
        this.running = false;
        this.totalFrameTime = 0L;
        this.frameStartTime = 0L;
        this.slowFrameCount = 0;
        this.averageFrameTime = 0L;
        this.maxFrameTime = 0L;
        this.frameCount = 0;
        this.fps = 0.0F;
        this.startTime = 0L;
    }

    @Override
    public synchronized void stop() {
        if (this.running) {
            // With no frames recorded, 0f/0f is NaN and the cast gives 0; otherwise, for example,
            // 500 ms over 20 frames gives 25.
            this.averageFrameTime = (long)((float)this.totalFrameTime * 1.0F / (float)this.frameCount);
            // Frames per millisecond scaled to seconds: 60 frames over 2000 ms gives 30.0.
            this.fps = (float)this.frameCount * 1000.0F / (float)(System.currentTimeMillis() - this.startTime);
            this.running = false;
        }
    }

    @Override
    public synchronized void recordFrame() {
        if (this.running) {
            // Relies on markFrameStart having been called for this frame.
            long frameTime = System.currentTimeMillis() - this.frameStartTime;
            this.totalFrameTime += frameTime;
            ++this.frameCount;
            // frames taking 80 ms or longer count as slow
            if (frameTime >= 80L) {
                ++this.slowFrameCount;
            }

            if (frameTime > this.maxFrameTime) {
                this.maxFrameTime = frameTime;
            }
        }

    }

    @Override
    public synchronized void markFrameStart() {
        if (this.running) {
            this.frameStartTime = System.currentTimeMillis();
        }

    }

    @Override
    public long getAverageFrameTime() {
        return this.averageFrameTime;
    }

    @Override
    public int getSlowFrameCount() {
        return this.slowFrameCount;
    }

    @Override
    public synchronized void start() {
        if (!this.running) {
            this.fps = 0.0F;
            this.startTime = System.currentTimeMillis();
            this.totalFrameTime = 0L;
            this.maxFrameTime = 0L;
            this.averageFrameTime = 0L;
            this.frameCount = 0;
            this.slowFrameCount = 0;
            this.running = true;
        }
    }

    @Override
    public float getFps() {
        return this.fps;
    }

    @Override
    public long getMaxFrameTime() {
        return this.maxFrameTime;
    }

    @Override
    public int getFrameCount() {
        return this.frameCount;
    }
}
