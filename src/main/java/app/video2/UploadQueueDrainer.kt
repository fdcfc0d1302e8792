/*
 * A no-argument function that drains the upload queue through UploadManager.startPendingUploads.
 */
package app.video2

object UploadQueueDrainer : () -> Unit {
    override fun invoke() {
        UploadManager.startPendingUploads()
    }
}
