/*
 * Reacts to an album-list request: on success it posts AlbumManagerRunnable(activity, 0) to the
 * main handler after 300 ms. When the request ends, the activity's wait dialog is dismissed, after
 * the same 300 ms delay on success or at once otherwise.
 */
package album

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.http.HttpResult

class AlbumListCallback(private val activity: AlbumManagerActivity) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        MainHandler.postDelayed(AlbumManagerRunnable(activity, 0), 300)
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        if (success) {
            MainHandler.postDelayed({
                activity.waitDlgHelper.dismiss()
            }, 300)
        } else {
            activity.waitDlgHelper.dismiss()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
