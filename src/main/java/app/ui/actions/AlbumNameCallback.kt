/*
 * Uses a chosen name as the activity's search keyword and reloads its videos, passing true to
 * loadVideos.
 */
package app.ui.actions

import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity

class AlbumNameCallback(val activity: CloudSubAlbumActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.keyword = name
        activity.loadVideos(true)
    }
}
