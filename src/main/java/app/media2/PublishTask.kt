/*
 * Holds one publish draft: its id, media type, status and text fields, plus either an image list
 * or a single video. Its JSON serializers capture the media state, which the credential callbacks
 * save under taskId after each step so a stored draft keeps its upload progress.
 */
package app.media2

import org.json.JSONArray
import org.json.JSONObject

class PublishTask {

    @JvmField
    var taskId: Long = 0

    // 1 = images, 2 = video
    @JvmField
    var mediaType: Int = 1

    var sizeBytes: Long = 0

    // 1 = uploading, 2 = failed, 3 = published
    var status: Int = 0

    var title: String = ""

    var description: String = ""

    var coverPath: String = ""

    /**
     * Sent as the last argument of the blog request built in PublishManager.publish.
     */
    val extraIds: ArrayList<String> = ArrayList()

    @JvmField
    val imageItems: ArrayList<MediaImage> = ArrayList()

    @JvmField
    var videoItem: VideoMetadata? = null

    // The draft's add_time and add_date (TransferDbHelper reads them into sizeBytes and coverPath)
    var time: Long
        get() = sizeBytes
        set(value) { sizeBytes = value }
    var date: String
        get() = coverPath
        set(value) { coverPath = value }

    /**
     * Each array element holds one image's index, path, width, height, imageId and finish, in list
     * order.
     */
    fun toImagesJson(): String {
        val array = JSONArray()
        for (item in imageItems) {
            array.put(JSONObject().apply {
                put("index", item.index)
                put("path", item.path)
                put("width", item.width)
                put("height", item.height)
                put("imageId", item.imageId)
                put("finish", item.finish)
            })
        }
        return array.toString()
    }

    fun toVideoJson(): String {
        // Returns an empty string when no video is attached.
        val video = videoItem ?: return ""
        return JSONObject().apply {
            put("path", video.path)
            put("width", video.width)
            put("height", video.height)
            put("videoId", video.videoId)
            put("finish", video.finish)
        }.toString()
    }
}
