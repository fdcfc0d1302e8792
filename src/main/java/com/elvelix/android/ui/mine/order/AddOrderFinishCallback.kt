/*
 * Closes the given AddOrderActivity when invoked, whatever Boolean value it receives.
 */
package com.elvelix.android.ui.mine.order

class AddOrderFinishCallback(
    private val activity: AddOrderActivity
) : Function1<Boolean, Unit> {
    override fun invoke(sure: Boolean) {
                activity.finish()
            }
}
