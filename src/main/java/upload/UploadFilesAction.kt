/*
 * Starts or queues uploads for a batch of files under one id. While no upload is active, the first
 * file goes straight to UploadManager for authorisation. Every other file is written as a waiting
 * row, with the fixed value 4, into the upload_video table, read back, and appended to
 * UploadManager's task list. Listeners are notified once, after the whole batch.
 */
package upload

import app.display.FileUtils
import app.video2.UploadManager
import com.elvelix.android.DreamApp

class UploadFilesAction(val params: UploadParams) : (String, String) -> Unit {
    override fun invoke(ossLocation: String, id: String) {
        val uploadList = UploadManager.uploadTasks
        val context = params.context
        val fileList = params.fileList
        // Free slots: with no active upload this is 1, so one file starts at once; with one or
        // more active it is 0 or negative, and every file is queued.
        var quantity = 1 - UploadManager.countActiveUploads()
        var isFirst = true
        var lastAddTime = 0L
        for (file in fileList) {
            val filePath = file.absolutePath
            val checksum = file.nameWithoutExtension
            if (quantity > 0) {
                if (isFirst) {
                    UploadManager.requestUploadAuthForFile(context, filePath, checksum, id)
                    isFirst = false
                } else {
                    UploadManager.requestUploadAuthForFile(null, filePath, checksum, id)
                }
                quantity--
                continue
            }

            val helper = DreamApp.primaryHelper
            val fileSize = file.length()
            val sizeInfo = FileUtils.formatSize(fileSize)
            // Makes add times rise by at least 1 ms per file, so files queued within the same
            // millisecond still get distinct add_time values for the lookup below.
            val currentTimeMillis = maxOf(System.currentTimeMillis(), lastAddTime + 1)
            lastAddTime = currentTimeMillis
            helper.insertUploadVideo(
                filePath, checksum, "",
                id, "",
                "", sizeInfo, fileSize,
                4, currentTimeMillis
            )

            // The add time written above identifies the newly inserted row
            val waitUploadList = helper.queryUploadVideos(
                "select * from upload_video where add_time = $currentTimeMillis"
            )
            // The row is added to the task list only when exactly one row matches that add time.
            if (waitUploadList.size == 1) {
                uploadList.add(waitUploadList.first())
            }
        }
        UploadManager.notifyUploadCountChanged()
    }
}
