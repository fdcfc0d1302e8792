/*
 * The unread chat count (getchatunreaddata) for the home page: the red dot on the "find coach"
 * shortcut shows while coaches' messages are unread. The flag is kept for cells bound later.
 */
package app.firstpage

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.ChatUnreadBean
import com.elvelix.android.http.HttpResult

class UnreadCallback(private val page: FirstPageFragment) : BaseCallback<ChatUnreadBean>() {
    init {
        fragment = page
    }

    override fun onSuccess(httpResult: HttpResult) {
        val data = (httpResult as ChatUnreadBean).datas ?: return
        page.coachIconVisible = data.count > 0
        page.coachIconView?.visibility = if (page.coachIconVisible) View.VISIBLE else View.INVISIBLE
    }
}
