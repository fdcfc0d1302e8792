/*
 * Finishes an album remark update: the wait dialog is dismissed on finish, and on success the new
 * remark is shown and stored on the screen.
 */
package album

import android.widget.TextView
import app.api.BaseCallback
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.http.HttpResult

class AlbumRemarkCallback(private val activity: AlbumManagerActivity,
                          private val remark: String
) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, error: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(data: HttpResult) {
        val remarkView: TextView = activity.albumRemarkView
        // The remark given at construction is applied, not one read from data.
        remarkView.text = remark
        activity.albumRemark=remark
    }
}
