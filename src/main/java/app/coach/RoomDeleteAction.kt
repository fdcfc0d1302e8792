/*
 * Deletes one chat room. It first shows the wait dialog with the delete text, then sends the
 * request. CoachMsgListCallback later closes that dialog and, on success, reloads the list.
 */
package app.coach

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RoomIdParam
import com.elvelix.android.ui.find_coach.CoachMsgListActivity

class RoomDeleteAction(
    private val activity: CoachMsgListActivity,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        activity.waitDlgHelper.show(R.string.delete, false)
        ApiConfig.cache.deleteChatRoom(RoomIdParam(roomId)).enqueue(CoachMsgListCallback(activity))
    }
}
