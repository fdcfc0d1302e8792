/*
 * Finishes a share-toggle request: the wait dialog is dismissed on finish, and on success the new
 * share state is recorded and the toggle icon and invite view are updated.
 */
package album

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.http.HttpResult

class ShareToggleCallback(private val activity: AlbumManagerActivity,
                          private val isShare: Boolean
) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, error: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(data: HttpResult) {
        activity.isShared = isShare
        activity.shareView.setImageResource(if (isShare) R.drawable.icon_toggle_open else R.drawable.icon_toggle_close)
        // Reads the isShared value set above, so the invite view shows only while sharing is on.
        activity.albumInviteView.visibility=if (activity.isShared) View.VISIBLE else View.GONE
    }
}
