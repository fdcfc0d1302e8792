/*
 * Follow-up from the album permission dialog: it parks the pending download on the fragment and
 * requests the storage permissions that fit this Android version.
 */
package album

import android.os.Build
import app.avatar.BaseFragment
import app.video2.VideoDownloadInfo

internal class PermissionRequestAction(
    private val fragment: CloudVideoFragment,
    private val info: VideoDownloadInfo
) : () -> Unit {
    override fun invoke() {
        // keep the pending download until the permission result arrives
        fragment.downloadInfo = info
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both branches use request code 103, so one result check covers either permission
            // set.
            fragment.requestPermissions(BaseFragment.MEDIA_WRITE_PERMISSIONS,
                103)
        } else {
            fragment.requestPermissions(BaseFragment.LEGACY_STORAGE_PERMISSIONS,
                103)
        }
    }
}
