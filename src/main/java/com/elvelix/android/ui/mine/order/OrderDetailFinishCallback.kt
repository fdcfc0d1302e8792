/*
 * Closes the given OrderDetailActivity when invoked, whatever Boolean value it receives.
 */
package com.elvelix.android.ui.mine.order

class OrderDetailFinishCallback(
    private val activity: OrderDetailActivity
) : Function1<Boolean, Unit> {
    override fun invoke(sure: Boolean) {
                activity.finish()
            }
}
