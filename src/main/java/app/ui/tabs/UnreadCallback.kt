/*
 * Answer to getvideounreaddata for MainActivity's video-tab badge: unread shares plus unread comments.
 */
package app.ui.tabs

import app.api.BaseCallback
import com.elvelix.android.bean.VideoUnreadBean
import com.elvelix.android.http.HttpResult

class UnreadCallback(private val badge: UnreadBadge) : BaseCallback<VideoUnreadBean>() {
    override fun onSuccess(result: HttpResult) {
        val datas = (result as VideoUnreadBean).datas ?: return
        badge.msgCount = datas.cloud_count + datas.review_count
        badge.refreshBadge()
    }
}
