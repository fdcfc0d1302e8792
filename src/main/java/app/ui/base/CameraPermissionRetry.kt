/*
 * Identical to CameraPermissionRequest: code 100 with CAMERA_PERMISSIONS, so a grant leads to the
 * camera.
 */
package app.ui.base

import androidx.core.app.ActivityCompat
import app.avatar.AvatarEditActivity

class CameraPermissionRetry(private val activity: AvatarEditActivity) : () -> Unit {
    override fun invoke() {
        ActivityCompat.requestPermissions(activity, BaseActivity.CAMERA_PERMISSIONS, 100)
    }
}
