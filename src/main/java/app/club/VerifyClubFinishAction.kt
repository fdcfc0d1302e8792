/*
 * Works as a no-argument callback: it closes the verification activity, then posts a
 * MyClubChangedEvent on the default EventBus for any registered subscribers.
 */
package app.club

import app.model.MyClubChangedEvent
import com.elvelix.android.ui.club.VerifyClubActivity
import org.greenrobot.eventbus.EventBus

/**
 * 完成认证操作
 */
class VerifyClubFinishAction(private val activity: VerifyClubActivity) : () -> Unit {
    override fun invoke() {
        activity.finish();
        EventBus.getDefault().post(MyClubChangedEvent());
    }
}
