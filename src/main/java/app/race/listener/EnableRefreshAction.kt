/*
 * A no-argument callback that sets the order activity's isPendingDialog flag to true.
 */
package app.race.listener

import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity

class EnableRefreshAction(private val activity: AddLorveRaOrderActivity) : () -> Unit {

    override fun invoke() {
        activity.isPendingDialog = true
    }
}
