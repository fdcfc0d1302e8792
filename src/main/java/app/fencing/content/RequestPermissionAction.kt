/*
 * Requests the image permissions from API 33 on, else the storage permissions, with code 101.
 * ContentFragment.onPermissionResult answers that code with launchPicker(9).
 */
package app.fencing.content

import android.os.Build
import app.avatar.BaseFragment

class RequestPermissionAction(private val fragment: ContentFragment) : () -> Unit {

    override fun invoke() {
        if (Build.VERSION.SDK_INT >= 33) {
            fragment.requestPermissions(BaseFragment.IMAGE_PERMISSIONS, 101)
        } else {
            fragment.requestPermissions(BaseFragment.STORAGE_PERMISSIONS, 101)
        }
    }
}
