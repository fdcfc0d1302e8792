/*
 * Handles a menu choice for a video inside the album named by albumId. Positions 0 to 2, 4 and 5
 * call the matching inherited actions, and position 3 cancels the share directly.
 */
package app.videoaction

import app.api.ApiConfig
import app.share2.CancelShareCallback
import app.share2.ShareTask
import com.elvelix.android.R
import com.elvelix.android.bean.ShareVideoParam

class ShareAlbumClickHandler(
    private val actions: CloudSubAlbumVideoActions,
    private val albumId: String
) : Function2<Int, String, kotlin.Unit> {
    override fun invoke(position: Int, label: String) {
        when (position) {
            0 -> {
                actions.shareVideo()
            }
            1 -> {
                actions.playVideo(actions.context, actions.videoData)
            }
            2 -> {
                actions.showMoveDialog()
            }
            3 -> {
                // Does nothing when the video has no id. The loading dialog is shown before the
                // shareVideo request, whose reply goes to CancelShareCallback with the same album
                // id. CompleteCallback then fires the owner's onChangedCallback.
                actions.videoData.videoid?.let { videoId ->
                    ShareTask(actions.context, videoId).let { helper ->
                        helper.onResult = CompleteCallback(actions)
                        helper.loadingDialog.show(R.string.cancel_share2, false)
                        val param = ShareVideoParam(helper.videoId, "1", albumId)
                        ApiConfig.errorHandler.shareVideo(param).enqueue(CancelShareCallback(helper, albumId))
                    }
                }
            }
            4 -> {
                actions.editVideoInfo()
            }
            5 -> {
                actions.showShareSettings()
            }
        }
    }
}
