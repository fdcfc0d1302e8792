/*
 * Uses CAMERA_PERMISSIONS with code 100, which onPermissionResult routes to opening the camera
 * once granted.
 */
package app.ui.base

import androidx.core.app.ActivityCompat
import app.avatar.AvatarEditActivity

class CameraPermissionRequest(private val activity: AvatarEditActivity) : () -> Unit {
    override fun invoke() {
        ActivityCompat.requestPermissions(activity, BaseActivity.CAMERA_PERMISSIONS, 100)
    }
}
