package album

import app.menu.VideoMenuDialog
import com.elvelix.android.bean.VideoListBean

internal class VideoMenuAction(private val fragment: CloudVideoFragment) :
    Function2<Int, Any, Unit> {
    override fun invoke(index: Int, item: Any) {
        (item as? VideoListBean.VideoData)?.let {
            VideoMenuDialog(
                fragment.requireContext(),
                it
            ).apply {
                reloadAction = ReloadCloudAction(fragment)
                checkPermission = PermissionCheckAction(fragment)
            }.showMenu()
        }
    }
}
