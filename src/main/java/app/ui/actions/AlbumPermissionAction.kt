/*
 * Asks for the media permissions needed for a video download. It stores the pending download info
 * on the activity first and then requests permissions with code 103. On Android 13 (TIRAMISU) and
 * above it asks for the video permission set, and otherwise for the legacy storage set.
 */
package app.ui.actions

import android.os.Build
import app.avatar.BaseActivity
import app.video2.VideoDownloadInfo
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity

class AlbumPermissionAction(
    val activity: CloudSubAlbumActivity,
    val callback: VideoDownloadInfo
) : () -> Unit {

    override fun invoke() {
        requestAlbumPermissions()
    }

    private fun requestAlbumPermissions() {
        // Stored before the request because the permission result arrives later in the activity's
        // own callback, not here.
        activity.pendingRequest = callback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(BaseActivity.VIDEO_PERMISSIONS, 103)
        } else {
            activity.requestPermissions(BaseActivity.LEGACY_STORAGE_PERMISSIONS, 103)
        }
    }
}
