/*
 * The photo source of AvatarEditActivity's second picker, which has no crop: openCamera takes a
 * photo into a FileProvider uri (request 781), openGallery picks an image (request 782). The
 * activity keeps the (downsampled) image in file and fileUri and shows it in the rotate dialog of
 * the screen that callback (a ListenerWrapper) wraps.
 */
package app.display

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class FileSelector(@JvmField val activity: Activity) {
    /** Marks the holder of the screen that gets the chosen image. */
    interface FileCallback

    lateinit var photoFile: File
    @JvmField
    var file: File? = null
    @JvmField
    var fileUri: Uri? = null
    @JvmField
    var callback: FileCallback? = null

    fun openCamera() {
        photoFile = FileUtils.createImageFile()
        file = photoFile
        fileUri = activity.takePhoto(photoFile, 781)
    }

    fun openGallery() = activity.pickImage(782)
}

/** Starts the camera writing into [photoFile] through a FileProvider uri, which it returns. */
internal fun Activity.takePhoto(photoFile: File, requestCode: Int): Uri {
    val uri = FileUtils.getUriForFile(this, photoFile, true)
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    startActivityForResult(intent, requestCode)
    return uri
}

internal fun Activity.pickImage(requestCode: Int) {
    val intent = Intent(Intent.ACTION_PICK)
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    startActivityForResult(intent, requestCode)
}
