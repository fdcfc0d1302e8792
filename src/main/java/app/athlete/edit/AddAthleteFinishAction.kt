/*
 * Posts a AthleteChangedEvent on the default EventBus before finishing the add-athlete screen, so
 * subscribers are notified first.
 */
package app.athlete.edit

import app.model.AthleteChangedEvent
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity
import org.greenrobot.eventbus.EventBus

class AddAthleteFinishAction(
    private val activity: AddAthleteActivity,
) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(AthleteChangedEvent())
        activity.finish()
    }
}
