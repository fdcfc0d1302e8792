package verify

import app.model.ApplyRoleEvent

class FinishAndNotify (val activity: VerifyActivity) : () -> Unit {
        override fun invoke() {
            activity.finish()
            org.greenrobot.eventbus.EventBus.getDefault().post(ApplyRoleEvent())
        }
    }
