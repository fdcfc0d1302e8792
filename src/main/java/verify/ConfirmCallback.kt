/*
 * Finishes the activity, then hands a new VerifyRoleEvent to EventBus.getDefault().post.
 */
package verify

import app.model.VerifyRoleEvent

class ConfirmCallback(private val activity: VerifyActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        org.greenrobot.eventbus.EventBus.getDefault().post(VerifyRoleEvent())
    }
}
