package verify

import app.model.VerifyRoleEvent

class FinishAndNotify (val activity: VerifyActivity) : () -> Unit {
        override fun invoke() {
            activity.finish()
            r9.c.b().e(VerifyRoleEvent())
        }
    }
