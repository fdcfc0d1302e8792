/*
 * Delegates to requestStoragePermission, whose code 101 leads to the gallery when granted.
 */
package app.ui.base

class StoragePermissionRequest(private val activity: ImageUploadActivity) : () -> Unit {
    override fun invoke() {
        activity.requestStoragePermission()
    }
}
