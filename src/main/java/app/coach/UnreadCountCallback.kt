/*
 * Shows the unread chat count on the search screen's count view through ToastUtils.setCountText. A
 * reply without datas leaves the view untouched.
 */
package app.coach

import app.api.BaseCallback
import app.util.ToastUtils
import com.elvelix.android.bean.ChatUnreadBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.find_coach.SearchCoach1Activity

class UnreadCountCallback(private val activity: SearchCoach1Activity) : BaseCallback<ChatUnreadBean>() {
    override fun onSuccess(result: HttpResult) {
        val unreadBean = result as ChatUnreadBean
        val data = unreadBean.datas
        if (data != null) {
            val countView = activity.msgCountView
            ToastUtils.setCountText(countView, data.count)
        }
    }
}
