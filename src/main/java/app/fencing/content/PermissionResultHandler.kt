/*
 * Handles a choice of 0 or 1 by checking the matching media permission. If it is granted, the
 * picker starts directly; otherwise the album permission prompt is shown with an action that
 * requests the permission.
 */
package app.fencing.content

import android.os.Build
import app.avatar.BaseFragment
import app.display.PermissionApplyHelper

class PermissionResultHandler(private val fragment: ContentFragment) : (Int, String) -> Unit {

    override fun invoke(position: Int, label: String) {
        when (position) {
            0 -> {
                // From API 33 on, the granular media permissions are checked; older versions check
                // the storage permissions instead.
                val hasPermission = if (Build.VERSION.SDK_INT >= 33) {
                    fragment.requireContext().hasPermission(BaseFragment.IMAGE_PERMISSIONS)
                } else {
                    fragment.requireContext().hasPermission(BaseFragment.STORAGE_PERMISSIONS)
                }
                if (hasPermission) {
                    // This is the same call onPermissionResult makes for request 101.
                    fragment.mediaHelper.launchPicker(9)
                } else {
                    PermissionApplyHelper.showAlbumPermission(fragment.requireContext(), RequestPermissionAction(fragment))
                }
            }

            // Choice 1 checks video permissions from API 33 on and then calls pickImage. Any
            // choice other than 0 or 1 does nothing.
            1 -> {
                val hasPermission = if (Build.VERSION.SDK_INT >= 33) {
                    fragment.requireContext().hasPermission(BaseFragment.VIDEO_PERMISSIONS)
                } else {
                    fragment.requireContext().hasPermission(BaseFragment.STORAGE_PERMISSIONS)
                }
                if (hasPermission) {
                    fragment.mediaHelper.pickImage()
                } else {
                    PermissionApplyHelper.showAlbumPermission(fragment.requireContext(), PermissionRequestAction(fragment))
                }
            }
        }
    }
}
