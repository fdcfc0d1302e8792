/*
 * Runs after a verification submission: it finishes the activity, then posts MyClubChangedEvent on
 * the default EventBus.
 */
package app.club.verify

import app.model.MyClubChangedEvent
import com.elvelix.android.ui.club.VerifyClubActivity

/**
 * 提交认证后
 *  让页面结束并且发送订阅消息
 * */
class VerifyFinishAction(val activity: VerifyClubActivity): () -> Unit {
    override fun invoke() {
        activity.finish()
        org.greenrobot.eventbus.EventBus.getDefault().post(MyClubChangedEvent())
    }
}
