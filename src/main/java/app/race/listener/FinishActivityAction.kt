/*
 * A no-argument callback that finishes the given order activity when invoked.
 */
package app.race.listener

import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity

class FinishActivityAction(private val activity: AddLorveRaOrderActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
