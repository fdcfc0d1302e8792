/*
 * Stores the received upload task on its item and shows the uploading state on the holder, with
 * progress taken from the upload record's byte counts.
 */
package app.download.ui

import app.database.UploadVideo
import app.video2.UploadManager

internal class ProgressCallback(
    private val owner: UploadVideoFragment.UploadItem,
    private val task: UploadVideo,
    private val publisher: UploadVideoFragment,
    private val tag: UploadVideoFragment.UploadViewHolder,
) : (UploadManager.UploadTask) -> Unit {
    override fun invoke(uploadTask: UploadManager.UploadTask) {
        owner.uploadTask = uploadTask
        // Float division, e.g. 512 of 2048 bytes gives 0.25.
        val progress = task.uploadedBytes.toFloat() / task.totalBytes
        publisher.showUploadingState(tag, progress, "")
    }
}
