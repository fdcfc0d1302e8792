/*
 * Identical to CameraPermissionRequest: code 100 with CAMERA_PERMISSIONS, so a grant leads to the
 * camera.
 */
package app.ui.base

class CameraPermissionRetry(private val activity: ImageUploadActivity) : () -> Unit {
    override fun invoke() {
        androidx.core.app.ActivityCompat.requestPermissions(activity, BaseActivity.CAMERA_PERMISSIONS, 100)
    }
}
