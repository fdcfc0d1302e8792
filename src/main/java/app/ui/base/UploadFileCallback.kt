/*
 * Adapts a (File, Uri) callback to ImageUploadActivity.uploadFile, passing on the file and
 * ignoring the Uri.
 */
package app.ui.base

import android.net.Uri
import java.io.File

class UploadFileCallback(private val activity: ImageUploadActivity) : (File, Uri) -> Unit {
    override fun invoke(
        file: File,
        uri: Uri
    ) {
        activity.uploadFile(
            file
        )
    }
}
