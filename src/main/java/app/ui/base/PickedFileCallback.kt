/*
 * Same adapter as UploadFileCallback: the file goes to uploadFile and the Uri is unused.
 */
package app.ui.base

import app.avatar.AvatarEditActivity

import android.net.Uri
import java.io.File

class PickedFileCallback(private val activity: AvatarEditActivity) :
    (File, Uri) -> Unit {
    override fun invoke(
        file: File,
        uri: Uri
    ) {
        activity.uploadFile(
            file
        )
    }
}
