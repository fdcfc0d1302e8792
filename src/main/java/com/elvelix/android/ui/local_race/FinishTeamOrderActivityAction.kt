/*
 * Callback that closes the team order screen, ignoring the Boolean result passed in.
 */
package com.elvelix.android.ui.local_race

class FinishTeamOrderActivityAction(private val activity: AddTeamRaceOrderActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.finish()
    }
}
