/*
 * Turns a play-info response into a screen launch: null fields become empty strings, and the video
 * opens in the share player or the plain player depending on share status and comment count.
 * loaded records whether a launch happened, so onFinished can tell success from failure.
 */
package player

import android.content.Context
import app.api.BaseCallback
import app.display.startActivityWithDefaults
import app.switchanim.WaitDialogHelper
import android.text.TextUtils
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.PlayInfoBean
import com.elvelix.android.http.HttpResult

class PlayInfoLaunchCallback(
    val context: Context,
    val videoId: String,
    val loadingDialog: WaitDialogHelper,
    val failureCallback: (() -> Unit)?
) : BaseCallback<PlayInfoBean>() {

    /**
     * Set only after a screen is started; a response with null datas leaves it false and so counts
     * as a failure.
     */
    var loaded = false

    override fun onSuccess(result: HttpResult) {
        result as PlayInfoBean
        val datas = result.datas
        if (datas != null) {
            var title = datas.title
            if (title == null) {
                title = ""
            }
            var remark = datas.remark
            if (remark == null) {
                remark = ""
            }
            var videoTime = datas.videotime
            // An empty or null videotime falls back to createdate; if that is also null the time
            // is "".
            if (videoTime == null || TextUtils.isEmpty(videoTime)) {
                videoTime = datas.createdate
            }
            if (videoTime == null) {
                videoTime = ""
            }
            var coverUrl = datas.playinfo?.coverURL
            if (coverUrl == null) {
                coverUrl = ""
            }
            var shareStatus = datas.sharestatus
            if (shareStatus == null) {
                shareStatus = ""
            }
            // Only the exact string "1" grants sharing; null or any other value gives false.
            val canShare = datas.canshare == "1"
            if (shareStatus == "1") {
                context.startActivityWithDefaults(
                    CloudVideoPlayerShareActivity::class.java,
                    videoId, title, remark, videoTime, coverUrl, "1", canShare,
                )
            } else {
                // Example: sharestatus "0" with comentcnt 3 opens the share player with flag "0";
                // comentcnt 0 opens CloudVideoPlayerActivity without the share arguments.
                if (datas.comentcnt > 0) {
                    context.startActivityWithDefaults(
                        CloudVideoPlayerShareActivity::class.java,
                        videoId, title, remark, videoTime, coverUrl, "0", canShare,
                    )
                } else {
                    context.startActivityWithDefaults(
                        CloudVideoPlayerActivity::class.java,
                        videoId, title, remark, videoTime, coverUrl,
                    )
                }
            }
            loaded = true
        }
    }

    override fun onFinished(isSuccess: Boolean, isCanceled: Boolean) {
        loadingDialog.dismiss()
        // Without a launch, failureCallback replaces the default toast when one was given.
        if (!loaded) {
            if (failureCallback != null) failureCallback()
            else ToastUtils.showToast(R.string.get_cloud_video_fail)
        }
    }
}
