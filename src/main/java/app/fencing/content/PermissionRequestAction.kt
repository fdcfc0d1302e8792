/*
 * Asks the fragment for permissions under request code 102: the video set on API 33 and newer, the
 * storage set on older releases.
 */
package app.fencing.content

import android.os.Build
import app.avatar.BaseFragment

internal class PermissionRequestAction(private val fragment: ContentFragment) : () -> Unit {

    override fun invoke() {
        if (Build.VERSION.SDK_INT >= 33) {
            fragment.requestPermissions(BaseFragment.VIDEO_PERMISSIONS, 102)
        } else {
            fragment.requestPermissions(BaseFragment.STORAGE_PERMISSIONS, 102)
        }
    }
}
