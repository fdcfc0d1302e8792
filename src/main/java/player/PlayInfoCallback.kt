/*
 * Copies a successful play-info response onto the player activity: playback URL, title, remark,
 * creation time and cover URL. It then asks the activity to refresh its views and rebuilds the
 * activity's tag list.
 */
package player

import app.api.BaseCallback
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity
import com.elvelix.android.bean.PlayInfoBean
import com.elvelix.android.http.HttpResult

class PlayInfoCallback(
        val activity: CloudVideoPlayerActivity
) : BaseCallback<PlayInfoBean>() {

    /**
     * Missing fields become empty strings. The creation time is the exception: it keeps its
     * previous value when the response has none or only whitespace.
     */
    override fun onSuccess(data: HttpResult?) {
        val playInfoBean = data as PlayInfoBean
        val datas = playInfoBean.datas
        val playUrl = datas?.playinfo?.playURL ?: ""
        activity.playUrl = playUrl
        val title = datas?.title ?: ""
        activity.videoTitle = title
        val remark = datas?.remark ?: ""
        activity.videoDesc = remark
        val videotime = datas?.videotime
        if (videotime != null && videotime.isNotBlank()) {
            activity.createTime = videotime
        }
        val coverUrl = datas?.playinfo?.coverURL ?: ""
        activity.coverUrl = coverUrl
        activity.updateVideoViews()
        // The activity's own tag list is cleared and refilled in place, and only then does the
        // flow view reload from it.
        val tags = activity.tags
        tags.clear()
        val tagList = datas?.tags
        if (tagList != null) {
            tags.addAll(tagList)
        }
        activity.flowView.reloadViews()
    }
}
