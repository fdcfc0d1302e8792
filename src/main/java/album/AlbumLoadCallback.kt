/*
 * Reacts to an album request's outcome for AlbumManagerActivity by running onComplete and closing
 * waitDlgHelper through the main handler.
 */
package album

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.http.HttpResult

/**
 * AlbumManagerActivity 加载回调。
 */
class AlbumLoadCallback(
    private val onComplete: () -> Unit,
    private val activity: AlbumManagerActivity
) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        // onComplete is posted 300 ms later rather than run inline.
        MainHandler.handler.postDelayed({ onComplete() }, 300L)
    }


    override fun onFinished(success: Boolean, showError: Boolean) {
        if (success) {
            // Success waits the same 300 ms; failure dismisses at once.
            MainHandler.handler.postDelayed({ activity.waitDlgHelper.dismiss() }, 300L)
        } else {
            activity.waitDlgHelper.dismiss()
        }
    }
}
