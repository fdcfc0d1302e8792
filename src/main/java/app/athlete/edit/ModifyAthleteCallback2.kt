/*
 * When the save request for ModifyAthleteActivity2 succeeds, this shows a success toast and hands
 * a new SaveSuccessEvent to EventBus.getDefault().post. It then finishes that activity.
 */
package app.athlete.edit

import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity2
import app.model.SaveSuccessEvent
import app.ui.AppUtils

class ModifyAthleteCallback2(private val activity: ModifyAthleteActivity2) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        AppUtils.showToastRes(R.string.save_success)
        org.greenrobot.eventbus.EventBus.getDefault().post(SaveSuccessEvent())
        activity.finish()
    }
}
