/*
 * Shows the event notification total from the response in the activity's msg_count view.
 */
package app.comment

import android.widget.TextView
import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.bean.EventNotifyCountBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.comments.ContestCommentsActivity

class MsgCountCallback(val activity: ContestCommentsActivity) : BaseCallback<EventNotifyCountBean>() {

    override fun onSuccess(result: HttpResult) {
        result as EventNotifyCountBean
        val resp = result
        // Shows "0" when datas or totalcnt is null. The cast above throws ClassCastException for
        // any other result type.
        activity.findViewById<TextView>(R.id.msg_count).text = resp.datas?.totalcnt ?: "0"
    }

}
