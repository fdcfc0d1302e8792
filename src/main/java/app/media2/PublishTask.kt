package app.media2

import org.json.JSONArray
import org.json.JSONObject

class PublishTask {

    var taskId: Long = 0

    // 1 = images, 2 = video
    var mediaType: Int = 1

    var sizeBytes: Long = 0

    // 1 = uploading, 2 = failed, 3 = published
    var status: Int = 0

    var title: String = ""

    var description: String = ""

    var coverPath: String = ""

    val extraIds: ArrayList<String> = ArrayList()

    val imageItems: ArrayList<MediaImage> = ArrayList()

    var videoItem: VideoMetadata? = null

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
