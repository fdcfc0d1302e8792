/*
 * Callback that closes the order screen whatever Boolean result it receives.
 */
package com.elvelix.android.ui.local_race

class FinishOrderActivityAction(private val activity: AddLorveRaOrderActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.finish()
    }
}
