/*
 * The badge on MainActivity's cloud-video tab: unread video messages (shares and comments, from
 * UnreadCallback) plus the uploads and downloads still running, whose counts UploadManager and
 * DownloadManager post on EventBus. MainActivity registers it and sets badgeView.
 */
package app.ui.tabs

import android.widget.TextView
import app.model.CountValue
import app.model.IntValue
import app.util.ToastUtils
import org.greenrobot.eventbus.Subscribe

class UnreadBadge {
    var badgeView: TextView? = null
    var msgCount = 0
    var uploadCount = 0
    var downloadCount = 0

    fun refreshBadge() {
        badgeView?.let { ToastUtils.setCountText(it, msgCount + uploadCount + downloadCount) }
    }

    @Subscribe
    fun onUploadCountChanged(event: CountValue) {
        uploadCount = event.count
        refreshBadge()
    }

    @Subscribe
    fun onDownloadCountChanged(event: IntValue) {
        downloadCount = event.value
        refreshBadge()
    }
}
