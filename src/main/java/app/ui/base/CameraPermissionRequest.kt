/*
 * Uses CAMERA_PERMISSIONS with code 100, which onPermissionResult routes to opening the camera
 * once granted.
 */
package app.ui.base

class CameraPermissionRequest(private val activity: ImageUploadActivity) : () -> Unit {
    override fun invoke() {
        androidx.core.app.ActivityCompat.requestPermissions(activity, BaseActivity.CAMERA_PERMISSIONS, 100)
    }
}
