package app.media2

import android.media.MediaMetadataRetriever

class VideoMetadata {
    @JvmField
    var width = 0
    @JvmField
    var height = 0
    var rotation = 0

    var durationMs = 0L

    @JvmField
    var title = ""
    var artist = ""
    var album = ""

    var mimeType = ""

    // A post's video keeps its file path in title, its VOD video id in artist and its upload state
    // (1 = uploaded) in rotation (TransferDbHelper reads them so); uploadAddress and uploadAuth hold
    // the upload credentials
    var path: String
        get() = title
        set(value) { title = value }
    var videoId: String
        get() = artist
        set(value) { artist = value }
    var finish: Int
        get() = rotation
        set(value) { rotation = value }
    var uploadAddress = ""
    var uploadAuth = ""

    companion object {
        @JvmStatic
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
