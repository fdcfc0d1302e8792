/*
 * Finishes the given verify activity, then posts a VerifyRoleEvent on the default EventBus.
 */
package verify

import app.model.VerifyRoleEvent

class FinishAndNotify (val activity: VerifyActivity) : () -> Unit {
        override fun invoke() {
            activity.finish()
            org.greenrobot.eventbus.EventBus.getDefault().post(VerifyRoleEvent())
        }
    }
