/*
 * Finishes the activity, then hands a new RoleAppliedEvent to EventBus.getDefault().post.
 */
package verify

import event.RoleAppliedEvent

class ConfirmCallback(private val activity: VerifyActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        org.greenrobot.eventbus.EventBus.getDefault().post(RoleAppliedEvent())
    }
}
