/*
 * Opens the sub-album screen for a clicked album item, passing its category id, name and shared
 * flag; other item types are ignored.
 */
package album

import app.display.startActivityWithDefaults
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity
import com.elvelix.android.bean.VideoListBean

internal class SubAlbumOpenAction(private val fragment: CloudVideoFragment) :
    Function2<Int, Any, Unit> {
    override fun invoke(index: Int, item: Any) {
        (item as? VideoListBean.AlbumData)?.let {
            // An album without a category id opens nothing.
            val categoryid = it.categoryid ?: return
            val catename = it.catename.orEmpty()
            val isShared = it.is_shared.orEmpty()
            startActivityWithDefaults(fragment.requireContext(),
                CloudSubAlbumActivity::class.java, categoryid, catename, isShared)
        }
    }
}
