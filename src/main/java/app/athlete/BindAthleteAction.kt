/*
 * Opens BindAthleteActivity from the add-athlete screen through startActivityWithDefaults, passing
 * the two strings in the order they were given, followed by "0".
 */
package app.athlete

import app.display.startActivityWithDefaults
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity

class BindAthleteAction(private val activity: AddAthleteActivity, private val name: String, private val idCard: String) : () -> Unit {

    /**
     * Runs when the user confirms the bind dialog built in CreateChildCallback.
     */
    override fun invoke() {
        // 打开 BindAthleteActivity 绑定运动员
        startActivityWithDefaults(activity, BindAthleteActivity::class.java, name, idCard, "0")
    }
}
