/*
 * Delegates to requestMediaPermissions, whose code 101 leads to the gallery when granted.
 */
package app.ui.base

import app.avatar.AvatarEditActivity

class StoragePermissionRequest(private val activity: AvatarEditActivity) : () -> Unit {
    override fun invoke() {
        activity.requestMediaPermissions()
    }
}
