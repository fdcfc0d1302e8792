/*
 * Wraps AlbumManagerActivity.addAlbumMember with this activity and keyword as a no-argument
 * function.
 */
package album

import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity

/**
 * 调用 AlbumManagerActivity.addAlbumMember，完成后刷新相册。
 */
class AlbumLoadAction(
    private val activity: AlbumManagerActivity,
    private val keyword: String
) : () -> Unit {

    override fun invoke() {
        // fetchAlbumDetail runs only if addAlbumMember calls this block.
        AlbumManagerActivity.addAlbumMember(activity, keyword) {
            activity.fetchAlbumDetail()
        }
    }
}
