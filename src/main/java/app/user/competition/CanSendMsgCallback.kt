/*
 * Handles the can-send-message reply by setting the fragment's isBoundAthlete flag, which becomes
 * true only when the reply has data whose status is "1".
 */
package app.user.competition

import app.api.BaseCallback
import com.elvelix.android.bean.CanSendMsgBean
import com.elvelix.android.http.HttpResult

class CanSendMsgCallback(private val fragment: UserBaseInfoFragment) : BaseCallback<CanSendMsgBean>() {
    override fun onSuccess(result: HttpResult) {
        val datas = (result as CanSendMsgBean).datas
        fragment.isBoundAthlete = (datas != null) && (datas.status == "1")
    }
}
