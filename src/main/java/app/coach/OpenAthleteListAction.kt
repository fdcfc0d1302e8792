/*
 * A no-argument action that opens MyAthleteListActivity from the chat list screen. It can be
 * passed wherever a () -> Unit callback is expected.
 */
package app.coach

import android.content.Intent
import com.elvelix.android.ui.find_coach.CoachMsgListActivity
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity

class OpenAthleteListAction(private val activity: CoachMsgListActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, MyAthleteListActivity::class.java))
    }
}
