/*
 * The photo source of AvatarEditActivity's first picker. openCamera takes a photo into a
 * FileProvider uri (request 771), openGallery picks an image (request 773); once the activity has
 * downsampled it, startCrop hands it to the system crop activity with the crop settings the screen
 * set (request 772 after the camera, 774 after the gallery), and the cropped outputFile and
 * outputUri go to callback.
 */
package app.display

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class CameraLauncher(@JvmField val activity: Activity) {
    @JvmField
    var cropEnabled = false
    var crop by ::cropEnabled
    @set:JvmName("setIsCrop")
    var isCrop by ::cropEnabled
    @JvmField
    var aspectX = 1
    @JvmField
    var aspectY = 1
    @JvmField
    var scale = false
    var scaleUp by ::scale
    var isScale by ::scale
    @JvmField
    var circleCrop = false
    @JvmField
    var outputWidth = 0
    var outputX by ::outputWidth
    @JvmField
    var outputHeight = 0
    var outputY by ::outputHeight

    /** The camera's output file; its downsampled copy (or itself) becomes tempFile. */
    lateinit var photoFile: File
    @JvmField
    var tempFile: File? = null
    @JvmField
    var tempUri: Uri? = null
    /** The picked gallery image (or its downsampled copy) that the crop starts from. */
    @JvmField
    var sourceUri: Uri? = null
    @JvmField
    var outputFile: File? = null
    @JvmField
    var outputUri: Uri? = null
    /** Receives the cropped file and its uri. */
    @JvmField
    var callback: ((File, Uri) -> Unit)? = null

    fun openCamera() {
        photoFile = FileUtils.createImageFile()
        tempFile = photoFile
        tempUri = activity.takePhoto(photoFile, 771)
    }

    fun openGallery() = activity.pickImage(773)

    fun startCrop(source: Uri?, output: Uri?, requestCode: Int) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(source, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra("crop", cropEnabled.toString())
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        if (outputWidth > 0 && outputHeight > 0) {
            intent.putExtra("outputX", outputWidth)
            intent.putExtra("outputY", outputHeight)
        }
        intent.putExtra("scale", scale)
        intent.putExtra("scaleUpIfNeeded", scale)
        intent.putExtra("circleCrop", circleCrop.toString())
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output)
        activity.startActivityForResult(intent, requestCode)
    }
}
