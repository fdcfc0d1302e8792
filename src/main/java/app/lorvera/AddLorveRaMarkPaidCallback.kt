/*
 * Sets the order screen's showPaySuccessDialog flag when invoked; it serves as the pay dialog's
 * success action.
 */
package app.lorvera

import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity

class AddLorveRaMarkPaidCallback(private val activity: AddLorveRaOrderActivity) : () -> Unit {
    override fun invoke() {
        activity.showPaySuccessDialog = true
    }
}
