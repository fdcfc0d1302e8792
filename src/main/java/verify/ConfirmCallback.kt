/*
 * Finishes the activity, then hands a new RoleAppliedEvent to y7.c.b().e.
 */
package verify

import event.RoleAppliedEvent

class ConfirmCallback(private val activity: VerifyActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        y7.c.b().e(RoleAppliedEvent())
    }
}
