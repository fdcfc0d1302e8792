/*
 * Applies a play-info response to the share player screen: it loads the play URL into the media
 * player when there is one, copies title, remark, time, cover, share status and share right into
 * the activity, refreshes its views and rebuilds the tag list.
 */
package player

import app.api.BaseCallback
import android.text.TextUtils
import com.aliyun.player.source.UrlSource
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.PlayInfoBean
import com.elvelix.android.http.HttpResult

class PlayVideoLoadCallback(val activity: CloudVideoPlayerShareActivity) :
    BaseCallback<PlayInfoBean>() {

    /**
     * Does not look at isSuccess, so the spinner stops and comments are requested whatever the
     * outcome.
     */
    override fun onFinished(isSuccess: Boolean, isCanceled: Boolean) {
        activity.refreshLayout.isRefreshing = false
        activity.loadComments()
    }

    override fun onSuccess(result: HttpResult) {
        result as PlayInfoBean
        val playerInfo = result.datas
        activity.shareUrl = playerInfo?.playinfo?.playURL ?: ""

        // prepare is called only for a non-empty URL; a missing playURL leaves the player
        // untouched.
        if (!TextUtils.isEmpty(activity.shareUrl)) {
            val source = UrlSource()
            source.setUri(activity.shareUrl)
            activity.mediaPlayer.setDataSource(source)
            activity.mediaPlayer.prepare()
        }

        activity.videoTitle = playerInfo?.title ?: ""
        activity.videoDescription = playerInfo?.remark ?: ""
        val videotime = playerInfo?.videotime
        // An empty videotime keeps the createTime the activity already had.
        if (videotime != null && !TextUtils.isEmpty(videotime)) {
            activity.createTime = videotime
        }

        activity.coverUrl = playerInfo?.playinfo?.coverURL ?: ""
        activity.commentEnabled = playerInfo?.sharestatus ?: ""
        activity.hasShareRight = playerInfo?.canshare == "1"
        activity.refreshVideoInfo()
        activity.updateVipState()

        // Cleared first so tags from an earlier load are not kept; a null tag list leaves it
        // empty.
        activity.flowTags.clear()
        playerInfo?.tags?.let {
            activity.flowTags.addAll(it)
        }
        activity.ownerInfo = playerInfo?.userinfo
    }
}
