/*
 * When the save request for ModifyAthleteActivity succeeds, this shows a success toast and hands a
 * new SaveSuccessEvent to EventBus.getDefault().post. It then finishes the activity.
 */
package app.athlete.edit

import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity
import app.model.SaveSuccessEvent
import app.ui.AppUtils

class ModifyAthleteCallback(private val activity: ModifyAthleteActivity) : BaseCallback<HttpResult>() {

    override fun onSuccess(result: HttpResult) {
        AppUtils.showToastRes(R.string.save_success)
        // The event is handed over before finish is called, so it goes out while the activity is
        // still alive.
        org.greenrobot.eventbus.EventBus.getDefault().post(SaveSuccessEvent())
        activity.finish()
    }
}
