/*
 * One image of a fencing-circle post being published: its place in the post (index), the local
 * file (the compressed copy once compressed), its pixel size, and the VOD image id with its upload
 * state (finish 1 = uploaded) that the publish task keeps in fencing_publish.db; uploadAddress and
 * uploadAuth hold the upload credentials while the upload runs.
 */
package app.media2

import android.graphics.BitmapFactory

class MediaImage {
    @JvmField var index = 0
    @JvmField var path = ""
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var imageId = ""
    @JvmField var finish = 0
    @JvmField var uploadAddress = ""
    @JvmField var uploadAuth = ""

    /** Reads the image's pixel size from its file, for the post's image list (MainRunnable kind 6). */
    fun prepare() {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth > 0 && options.outHeight > 0) {
            width = options.outWidth
            height = options.outHeight
        }
    }

    /** The file was replaced by its compressed copy: its size is read again. */
    fun markChanged() {
        prepare()
    }
}
