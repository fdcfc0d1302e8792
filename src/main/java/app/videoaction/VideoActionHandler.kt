/*
 * Holds one video and the context to act on it, and offers the actions a video menu needs. Each
 * action first reads videoid and returns silently when it is null. The dialog actions pass
 * onChangedCallback on to their helper so the caller learns of a change. playVideo reports through
 * onPlayReadyCallback instead. Both callbacks are optional, and null means nobody is told.
 */
package app.videoaction

import android.content.Context
import android.content.Intent
import app.api.ApiConfig
import app.api.BaseCallback
import app.cloudvideo.CloudVideoDeleter
import app.cloudvideo.MoveVideoHelper
import app.display.startActivityWithDefaults
import app.share.ShareLauncher
import app.switchanim.WaitDialogHelper
import app.ui.common.DialogUtils
import app.ui.vip.VipStatus
import app.video2.VideoDownloadInfo
import app.share2.ShareAlbumPresenter
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.EditVideoInfoActivity
import com.elvelix.android.bean.PlayInfoBean
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.bean.VideoListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.vip.BuyVipActivity

open class VideoActionHandler(
    @JvmField val context: Context,
    @JvmField val videoData: VideoListBean.VideoData
) {
    @JvmField
    var onChangedCallback: (() -> kotlin.Unit)? = null

    @JvmField
    var onPlayReadyCallback: Function1<VideoDownloadInfo, kotlin.Unit>? = null

    fun showShareSettings() {
        val videoId = videoData.videoid ?: return
        // True only when sharestatus is exactly "1"; null or any other value gives false.
        val isShared = videoData.sharestatus == "1"
        CloudVideoDeleter(context, videoId, isShared).let { deleter ->
            deleter.deleteCallback = { onChangedCallback?.invoke() }
            DialogUtils.showDialog(deleter.dialog)
        }
    }

    /**
     * Takes the context and video as arguments rather than from the fields. The wait dialog closes
     * in onFinished for both outcomes. onPlayReadyCallback fires only when play info with a
     * non-blank URL arrives; otherwise the call ends with no signal.
     */
    fun playVideo(context: Context, data: VideoListBean.VideoData) {
        val videoId = data.videoid ?: return
        val waitDialog = WaitDialogHelper(context)
        waitDialog.show(R.string.request_data, false)
        ApiConfig.errorHandler.getPlayInfo(VideoIdParam(videoId)).enqueue(object : BaseCallback<PlayInfoBean>() {
            public override fun onSuccess(result: HttpResult) {
                val playInfo = result as PlayInfoBean
                val sInfo = playInfo.datas?.playinfo
                val url = sInfo?.playURL
                if (sInfo != null && url != null && !url.isBlank()) {
                    // A missing cover URL or title becomes an empty string, and size is passed
                    // through as received.
                    val coverURL = sInfo.coverURL.orEmpty()
                    val title = playInfo.datas?.title ?: ""
                    val size = sInfo.size
                    onPlayReadyCallback?.invoke(VideoDownloadInfo(url, coverURL, title, size))
                }
            }

            public override fun onFinished(success: Boolean, hasData: Boolean) {
                waitDialog.dismiss()
            }
        })
    }

    fun editVideoInfo() {
        val videoId = videoData.videoid ?: return
        val title = videoData.title ?: ""
        val remark = videoData.remark ?: ""
        startActivityWithDefaults(context, EditVideoInfoActivity::class.java, videoId, title, remark)
    }

    fun showDeleteDialog() {
        val videoId = videoData.videoid ?: return
        // Builds a MoveVideoHelper for this video and shows its picker; choosing an album fires
        // onChangedCallback.
        val mover = MoveVideoHelper(context, videoId)
        mover.onAlbumSelected = { onChangedCallback?.invoke() }
        mover.picker.show()
    }

    fun shareVideo() {
        // When vipStatus equals "1", the buy-VIP screen opens and nothing is shared.
        if (VipStatus.vipStatus == "1") {
            context.startActivity(Intent(context, BuyVipActivity::class.java))
        } else {
            val videoId = videoData.videoid ?: return
            val title = videoData.title ?: ""
            val remark = videoData.remark ?: ""
            // The cover URL may be null and is passed on unchanged.
            val coverUrl = videoData.videoinfo?.coverurl
            ShareLauncher.shareVideo(context, videoId, title, remark, coverUrl)
        }
    }

    fun showMoveDialog() {
        val videoId = videoData.videoid ?: return
        val mover = ShareAlbumPresenter(context, videoId)
        mover.onShared = { onChangedCallback?.invoke() }
        mover.shareDialog.show()
    }
}
