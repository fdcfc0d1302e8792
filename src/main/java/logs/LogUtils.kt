/*
 * The unread system-message count behind the Mine tab's badge and the Mine page: every view in
 * badgeViews shows unreadCount (ToastUtils.setCountText). refreshUnread asks the server again
 * (getunreaddata) and, when the answer is in, stops the pull-to-refresh layouts that asked for it.
 */
package logs

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.bean.UnreadMsgCountBean
import com.elvelix.android.http.HttpResult

object LogUtils {
    @JvmField
    var unreadCount = 0

    @JvmField
    val badgeViews = ArrayList<TextView>()

    @JvmField
    val refreshLayouts = ArrayList<SwipeRefreshLayout>()

    @JvmStatic
    fun refreshUnread(refreshLayout: SwipeRefreshLayout?) {
        refreshLayout?.let { refreshLayouts.add(it) }
        ApiConfig.apiService.getUnreadData().enqueue(object : BaseCallback<UnreadMsgCountBean>() {
            override fun onSuccess(result: HttpResult) {
                unreadCount = (result as UnreadMsgCountBean).datas?.sys_count ?: 0
                badgeViews.forEach { ToastUtils.setCountText(it, unreadCount) }
            }

            override fun onFinished(success: Boolean, networkError: Boolean) {
                refreshLayouts.forEach { it.isRefreshing = false }
                refreshLayouts.clear()
            }
        })
    }
}
