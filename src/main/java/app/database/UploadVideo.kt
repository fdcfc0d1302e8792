/*
 * One row of the upload_video table (TransferDbHelper.queryUploadVideos): a phone video queued for or
 * in upload to a cloud album. status: 0 paused, 1 uploading, 2 failed, 3 done, 4 waiting.
 */
package app.database

class UploadVideo {
    @JvmField var id: Long = 0
    @JvmField var path: String = ""
    @JvmField var title: String = ""
    @JvmField var videoDesc: String = ""
    @JvmField var albumId: String = ""
    @JvmField var videoId: String = ""
    /** The VOD upload address handed out with the upload auth. */
    @JvmField var uploadPath: String = ""
    @JvmField var sizeInfo: String = ""
    @JvmField var size: Long = 0
    @JvmField var uploadSize: Long = 0
    @JvmField var status: Int = 0
}
