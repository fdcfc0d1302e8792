/*
 * Closes the add-athlete screen after creation: invoking it posts an AthleteChangedEvent on the
 * default EventBus, then finishes the activity.
 */
package app.athlete

import app.model.AthleteChangedEvent
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity

class AthleteCreatedAction(private val activity: AddAthleteActivity) : () -> Unit {

    override fun invoke() {
        // 发送事件
        org.greenrobot.eventbus.EventBus.getDefault().post(AthleteChangedEvent())

        activity.finish()
    }
}
