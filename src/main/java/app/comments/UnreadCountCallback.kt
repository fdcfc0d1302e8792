/*
 * Writes the unread count from the response into the activity's msg_count label. It shows "0" when
 * datas or totalcnt is null, and only success is handled here.
 */
package app.comments

import android.widget.TextView
import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.bean.EventNotifyCountBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.comments.ContestCommentsActivity

class UnreadCountCallback(val activity: ContestCommentsActivity) : BaseCallback<EventNotifyCountBean>() {
    override fun onSuccess(data: HttpResult) {
        data as EventNotifyCountBean
        val view = activity.findViewById<TextView>(R.id.msg_count)
        val unreadCount: String = data.datas?.totalcnt ?: "0"
        view.text = unreadCount
    }

}
