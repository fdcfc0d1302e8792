/*
 * Stores the fetched room data on the chat screen and shows the other user's nickname as the
 * title. A missing room, user or nickname gives an empty title.
 */
package app.coach

import app.api.BaseCallback
import com.elvelix.android.bean.RoomDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.find_coach.CoachMsgActivity

class RoomInfoCallback(private val activity: CoachMsgActivity) : BaseCallback<RoomDataBean>() {
    override fun onSuccess(result: HttpResult) {
        val roomBean = result as RoomDataBean
        val roomData = roomBean.datas
        // This assignment also runs when datas is null, which replaces any earlier room data with
        // null.
        activity.roomInfo = roomData
        val userData = roomData?.userdata
        activity.topWhiteAreaLayout.setTitle(userData?.nickname ?: "")
    }
}
