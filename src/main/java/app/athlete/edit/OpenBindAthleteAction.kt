/*
 * Opens BindAthleteActivity from the add-athlete screen, passing the registration code, the child
 * id, "0", null, 0 and 240 as launch arguments in that order.
 */
package app.athlete.edit

import app.ui.base.BaseActivity
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity

class OpenBindAthleteAction(
    private val activity: AddAthleteActivity,
    private val regCode: String,
    private val childId: String,
) : () -> Unit {
    override fun invoke() {
        BaseActivity.launchPage(activity, BindAthleteActivity::class.java, regCode, childId, "0", null, 0, 240)
    }
}
