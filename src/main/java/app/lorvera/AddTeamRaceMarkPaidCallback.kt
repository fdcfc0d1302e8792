/*
 * Sets the team order screen's pendingDialog flag when invoked; it serves as the pay dialog's
 * success action.
 */
package app.lorvera

import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity

class AddTeamRaceMarkPaidCallback(private val activity: AddTeamRaceOrderActivity) : () -> Unit {
    override fun invoke() {
        activity.pendingDialog = true
    }
}
