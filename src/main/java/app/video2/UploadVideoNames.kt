/*
 * The upload_video row (app.database.UploadVideo, named after the columns TransferDbHelper reads)
 * under the names the upload queue and the transfer list use, and the queue's task lists under
 * the getter names the transfer list calls.
 */
package app.video2

import app.database.UploadVideo

/** The VOD UploadAddress (column upload_path). */
var UploadVideo.uploadAddress: String?
    get() = uploadPath
    set(value) {
        uploadPath = value ?: ""
    }

val UploadVideo.description: String get() = videoDesc ?: ""

val UploadVideo.cloudAlbumId: String get() = albumId ?: ""

val UploadVideo.fileSize: String? get() = sizeInfo

val UploadVideo.uploadedSize: Long get() = uploadSize

val UploadVideo.totalSize: Long get() = size

val UploadVideo.uploadedBytes: Long get() = uploadSize

val UploadVideo.totalBytes: Long get() = size

/** The row keeps no cover: the local video file itself, whose first frame the image loader shows. */
val UploadVideo.coverUrl: String? get() = path

fun UploadManager.getActiveUploadTasks() = activeUploadTasks

fun UploadManager.getUploadTasks() = uploadTasks
