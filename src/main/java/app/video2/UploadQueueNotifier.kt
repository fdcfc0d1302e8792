/*
 * Reports a task as queued through onUploadQueued, but only while its row status is 1.
 */
package app.video2

import app.video2.UploadManager.UploadTask

class UploadQueueNotifier(private val task: UploadTask) : () -> Unit {
    override fun invoke() {
        val info = task.info
        if (info.status == 1) {
            UploadManager.onUploadQueued?.invoke(info.id)
        }
    }
}
