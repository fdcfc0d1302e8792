/*
 * Handles a click on an album item: for album data with a category id, it opens the album manager
 * screen with the album's name, remark and flags, then marks the fragment.
 */
package album

import app.display.startActivityWithDefaults
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.bean.VideoListBean

internal class AlbumManagerOpenAction(private val fragment: CloudVideoFragment) :
    Function2<Int, Any, Unit> {
    override fun invoke(index: Int, item: Any) {
        (item as? VideoListBean.AlbumData)?.let {
            // An album without a category id opens nothing.
            val categoryId = it.categoryid ?: return
            val catename = it.catename.orEmpty()
            val remark = it.remark.orEmpty()
            val isShared = it.is_shared.orEmpty()
            val isOwner = it.is_owner.orEmpty()
            startActivityWithDefaults(fragment.requireContext(),
                AlbumManagerActivity::class.java, categoryId, catename, remark, isShared, isOwner)
            // Set only after a screen was actually started.
            fragment.needUpdate = true
        }
    }
}
