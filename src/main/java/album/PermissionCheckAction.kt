/*
 * Starts a video download when storage permission is already held; otherwise it shows the album
 * permission dialog and hands the download to PermissionRequestAction.
 */
package album

import android.os.Build
import app.avatar.BaseFragment
import app.display.PermissionApplyHelper
import app.video2.DownloadManager
import app.video2.VideoDownloadInfo
import app.util.ToastUtils

internal class PermissionCheckAction(private val fragment: CloudVideoFragment) :
    Function1<VideoDownloadInfo, Unit> {
    override fun invoke(info: VideoDownloadInfo) {
        // Clears any earlier pending download, because only the request path stores one again.
        fragment.downloadInfo = null
        // Android 13 and later check the media write set, and older versions check the legacy
        // storage set.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ToastUtils.hasPermissions(fragment.requireContext(),
                BaseFragment.MEDIA_WRITE_PERMISSIONS)
        } else {
            ToastUtils.hasPermissions(fragment.requireContext(),
                BaseFragment.LEGACY_STORAGE_PERMISSIONS)
        }
        if (hasPermission) {
            DownloadManager.startDownload(info)
        } else {
            PermissionApplyHelper.showAlbumPermission(fragment.requireContext(), PermissionRequestAction(fragment, info))
        }
    }
}
