/*
 * Describes one picked image or video. Its folder path and folder name come from the file's parent
 * directory.
 */
package app.media

import app.display.FileUtils
import java.io.File

class MediaItem(
    val path: String,
    val width: Int,
    val height: Int,
    val size: Long,
    val addTime: Long,
    val modifyTime: Long,
    val isVideo: Boolean
) {
    var duration = 0L

    var durationInfo = ""

    val folderPath: String

    val folderName: String

    /**
     * Selection order; PositionComparator sorts by it.
     */
    var position = 0

    init {
        FileUtils.formatFileSize(size)
        val parent = File(path).parentFile
        // For "/sdcard/DCIM/Camera/a.jpg" this gives "/sdcard/DCIM/Camera" and "Camera". A path
        // with no parent, such as "a.jpg", gives empty strings.
        folderPath = parent?.absolutePath ?: ""
        folderName = parent?.name ?: ""
    }
}
