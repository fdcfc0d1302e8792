/*
 * Finishes the activity, then hands a new VerifyRoleEvent to y7.c.b().e.
 */
package verify

import app.model.VerifyRoleEvent

class ConfirmCallback(private val activity: VerifyActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        y7.c.b().e(VerifyRoleEvent())
    }
}
