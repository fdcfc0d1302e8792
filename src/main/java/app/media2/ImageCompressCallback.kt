/*
 * Runs after an image downsample. On success the item switches to the compressed file. Either way,
 * credentials are then requested for the item's current path, so a failed compression uploads the
 * original file.
 */
package app.media2

import app.api.ApiConfig
import com.elvelix.android.bean.FilePathParam
import java.io.File

class ImageCompressCallback(val task: PublishTask, val item: MediaImage, val onDone: () -> Unit) : Function2<Boolean, File, Unit> {
    override fun invoke(success: Boolean, newFile: File) {
        if (success) {
            item.path = newFile.absolutePath
            item.markChanged()
        }
        ApiConfig.dispatcher.getImageAuth(FilePathParam(item.path)).enqueue(ImageAuthCallback(task, item, onDone))
    }
}
