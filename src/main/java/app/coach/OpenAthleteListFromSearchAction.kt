/*
 * A no-argument action that opens MyAthleteListActivity from the coach search screen. It can be
 * passed wherever a () -> Unit callback is expected.
 */
package app.coach

import android.content.Intent
import com.elvelix.android.ui.find_coach.SearchCoach1Activity
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity

class OpenAthleteListFromSearchAction(private val activity: SearchCoach1Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, MyAthleteListActivity::class.java))
    }
}
