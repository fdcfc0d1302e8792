package app.video2;

public final class UploadStopTask implements Runnable {
    /**
     * Captured lastUpdateTime; a different value when run means progress was reported since.
     */
    public final long scheduledUpdateTime;
    public final UploadManager.UploadTask uploadTask;
    public final kotlin.jvm.functions.Function0 stopNext;

    public UploadStopTask(long scheduledUpdateTime, UploadManager.UploadTask uploadTask, kotlin.jvm.functions.Function0 stopNext) {
        this.scheduledUpdateTime = scheduledUpdateTime;
        this.uploadTask = uploadTask;
        this.stopNext = stopNext;
    }

    @Override
    public final void run() {
        // Invokes the stop callback only if the upload task's lastUpdateTime still equals the
        // captured value. Resetting that time to 0 elsewhere also cancels the stop.
        UploadManager.UploadTask uploadTask = this.uploadTask;
        kotlin.jvm.functions.Function0 stopNext = this.stopNext;
        long lastUpdateTime = uploadTask.lastUpdateTime;
        // Stops only if the task has not been updated since this check was scheduled
        if (scheduledUpdateTime == lastUpdateTime) {
            stopNext.invoke();
        }
    }
}
