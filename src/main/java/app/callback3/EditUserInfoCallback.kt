/*
 * Waits 300 ms on the main handler after a successful edit, then, unless the activity is
 * finishing, posts UserDataChangedEvent and closes it; PersonalFragment reacts by marking its
 * profile for reload.
 */
package app.callback3

import app.api.BaseCallback
import app.display.MainHandler
import app.model.UserDataChangedEvent
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.EditUserInfoActivity
import org.greenrobot.eventbus.EventBus

class EditUserInfoCallback(private val activity: EditUserInfoActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        val task = Runnable {
            if (activity.isFinishing) {
                return@Runnable
            }
            EventBus.getDefault().post(UserDataChangedEvent())
            activity.finish()
        }
        MainHandler.handler.postDelayed(task, 300)
    }
}
