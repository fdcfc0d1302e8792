/*
 * Opens a player for a clicked video item: videos with comments go to the share player, which also
 * gets an owner flag, and all others go to the plain player.
 */
package album

import app.display.startActivityWithDefaults
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.VideoListBean

internal class VideoPlayAction(private val fragment: CloudVideoFragment) :
    Function2<Int, Any, Unit> {
    override fun invoke(index: Int, item: Any) {
        (item as? VideoListBean.VideoData)?.let {
            // A video without an id opens nothing; missing text fields become empty strings.
            val videoId = it.videoid ?: return
            val title = it.title.orEmpty()
            val desc = it.remark.orEmpty()
            // fall back to the creation date when no video time is set
            val playtime = it.videotime.takeIf { time ->
                !time.isNullOrBlank()
            } ?: it.createdate.orEmpty()
            val coverUrl = it.videoinfo?.coverurl.orEmpty()
            // For example, comentcnt 3 with is_owner "1" opens the share player with "0" and true,
            // while comentcnt 0 opens the plain player with five arguments.
            if (it.comentcnt > 0) {
                startActivityWithDefaults(fragment.requireContext(),
                    CloudVideoPlayerShareActivity::class.java, videoId, title, desc, playtime,
                    coverUrl, "0", it.is_owner == "1")
            } else {
                startActivityWithDefaults(fragment.requireContext(),
                    CloudVideoPlayerActivity::class.java, videoId, title, desc, playtime,
                    coverUrl)
            }
        }
    }
}
