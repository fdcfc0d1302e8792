/*
 * Handles the reply to a chat-list request, such as the room deletion that RoomDeleteAction
 * starts. It closes the wait dialog and reloads the chat list, each after a 500 ms delay on the
 * main handler.
 */
package app.coach

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.find_coach.CoachMsgListActivity

class CoachMsgListCallback(private val activity: CoachMsgListActivity) : BaseCallback<HttpResult>() {
    override fun onFinished(success: Boolean, networkError: Boolean) {
        // The dismiss is queued on both outcomes, so the wait dialog shown before the request is
        // closed even when it fails.
        MainHandler.handler.postDelayed({ activity.waitDlgHelper.dismiss() }, 500L)
    }

    override fun onSuccess(result: HttpResult) {
        // The reload happens only on success, so a failed request leaves the displayed list as it
        // was.
        MainHandler.handler.postDelayed({ activity.loadChatList() }, 500L)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
