/*
 * Same as StoragePermissionRequest; BaseActivity still picks the permission set by API level.
 */
package app.ui.base

import app.avatar.AvatarEditActivity

class StoragePermissionRetry(private val activity: AvatarEditActivity) : () -> Unit {
    override fun invoke() {
        activity.requestMediaPermissions()
    }
}
