/*
 * Adapts a (File, Uri) callback to AvatarEditActivity.uploadFile, passing on the file and
 * ignoring the Uri.
 */
package app.ui.base

import app.avatar.AvatarEditActivity

import android.net.Uri
import java.io.File

class UploadFileCallback(private val activity: AvatarEditActivity) : (File, Uri) -> Unit {
    override fun invoke(
        file: File,
        uri: Uri
    ) {
        activity.uploadFile(
            file
        )
    }
}
