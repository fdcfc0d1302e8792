/*
 * Refreshes the share player's video details from a play-info response without touching the media
 * player. It updates share URL, title, remark, time and cover, rebuilds the tag list, then redraws
 * the adapter; unlike PlayVideoLoadCallback, it leaves share status and share right unchanged.
 */
package player

import app.api.BaseCallback
import android.text.TextUtils
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.PlayInfoBean
import com.elvelix.android.http.HttpResult

class VideoInfoUpdateCallback(val activity: CloudVideoPlayerShareActivity) :
    BaseCallback<PlayInfoBean>() {

    override fun onSuccess(result: HttpResult) {
        result as PlayInfoBean
        val playerInfo = result.datas
        activity.shareUrl = playerInfo?.playinfo?.playURL ?: ""

        activity.videoTitle = playerInfo?.title ?: ""
        activity.videoDescription = playerInfo?.remark ?: ""
        val videotime = playerInfo?.videotime
        // An empty videotime keeps the previous createTime.
        if (videotime != null && !TextUtils.isEmpty(videotime)) {
            activity.createTime = videotime
        }

        activity.coverUrl = playerInfo?.playinfo?.coverURL ?: ""
        activity.refreshVideoInfo()

        // Tags are cleared even when the response has none, leaving an empty list for the adapter.
        activity.flowTags.clear()
        playerInfo?.tags?.let {
            activity.flowTags.addAll(it)
        }
        activity.adapter.notifyDataSetChanged()
    }
}
