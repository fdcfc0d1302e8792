/*
 * Opens the action menu for a clicked video item; menu changes reload the list, and a ready play
 * goes through the permission-checked download path.
 */
package album

import app.videoaction.VideoMenuActions
import com.elvelix.android.bean.VideoListBean

internal class VideoMenuAction(private val fragment: CloudVideoFragment) :
    Function2<Int, Any, Unit> {
    override fun invoke(index: Int, item: Any) {
        (item as? VideoListBean.VideoData)?.let {
            VideoMenuActions(
                fragment.requireContext(),
                it
            ).apply {
                onChangedCallback = ReloadCloudAction(fragment)
                onPlayReadyCallback = PermissionCheckAction(fragment)
            }.showVideoMenu()
        }
    }
}
