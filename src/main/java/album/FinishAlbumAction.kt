/*
 * Finishes the given AlbumManagerActivity when invoked; ShowAlbumAction passes one to
 * addAlbumMember.
 */
package album

import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity

class FinishAlbumAction(private val activity: AlbumManagerActivity): () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
