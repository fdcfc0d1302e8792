/*
 * Calls AlbumManagerActivity.addAlbumMember with the activity, the album name and a
 * FinishAlbumAction that finishes that same activity when it is invoked.
 */
package album

import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity

class ShowAlbumAction(private val activity: AlbumManagerActivity,
                      private val albumName: String) : () -> Unit {
    override fun invoke() {
        AlbumManagerActivity.addAlbumMember(
            activity, albumName, FinishAlbumAction(activity)
        )
    }

}
