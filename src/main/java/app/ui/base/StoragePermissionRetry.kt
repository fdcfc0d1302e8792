/*
 * Same as StoragePermissionRequest; BaseActivity still picks the permission set by API level.
 */
package app.ui.base

class StoragePermissionRetry(private val activity: ImageUploadActivity) : () -> Unit {
    override fun invoke() {
        activity.requestStoragePermission()
    }
}
