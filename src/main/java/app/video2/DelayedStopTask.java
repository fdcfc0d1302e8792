/*
 * Invokes the stop callback only if the download task's lastDownloadedBytes still equals the value
 * captured when this runnable was built. A task that moved on in the meantime is left running.
 */
package app.video2;

public final class DelayedStopTask implements Runnable {
    /**
     * Captured lastDownloadedBytes value; a difference when run means the task has changed.
     */
    public final long scheduledUpdateTime;
    public final DownloadManager.DownloadTask downloadTask;
    public final kotlin.jvm.functions.Function0 stopNext;

    public DelayedStopTask(long scheduledUpdateTime, DownloadManager.DownloadTask downloadTask, kotlin.jvm.functions.Function0 stopNext) {
        this.scheduledUpdateTime = scheduledUpdateTime;
        this.downloadTask = downloadTask;
        this.stopNext = stopNext;
    }

    @Override
    public final void run() {
        DownloadManager.DownloadTask downloadTask = this.downloadTask;
        kotlin.jvm.functions.Function0 stopNext = this.stopNext;
        long lastUpdateTime = downloadTask.lastDownloadedBytes;
        // Stops only if the task has not been updated since this check was scheduled
        if (scheduledUpdateTime == lastUpdateTime) {
            stopNext.invoke();
        }
    }
}
