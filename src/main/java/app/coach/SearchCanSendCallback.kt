/*
 * Turns the server's can-send reply into the search screen's canSend flag. Only a status of
 * exactly "1" gives true, and a missing datas or status gives false.
 */
package app.coach

import app.api.BaseCallback
import com.elvelix.android.bean.CanSendMsgBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.find_coach.SearchCoach1Activity

class SearchCanSendCallback(private val activity: SearchCoach1Activity) : BaseCallback<CanSendMsgBean>() {
    override fun onSuccess(result: HttpResult) {
        val sendBean = result as CanSendMsgBean
        val hasStatus = sendBean.datas?.status == "1"
        activity.canSend = hasStatus
    }
}
