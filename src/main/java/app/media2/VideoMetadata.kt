package app.media2

import android.media.MediaMetadataRetriever

class VideoMetadata {
    var width = 0
    var height = 0
    var rotation = 0

    var durationMs = 0L

    var title = ""
    var artist = ""
    var album = ""

    var mimeType = ""

    companion object {
        fun readMetadata(retriever: MediaMetadataRetriever, metaKey: Int): String {
            var result = ""
            try {
                val s = retriever.extractMetadata(metaKey)
                if (s != null)
                    result = s
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return result
        }
    }
}
