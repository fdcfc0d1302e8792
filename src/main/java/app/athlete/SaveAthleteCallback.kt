/*
 * On a successful save from ModifyAthleteActivity, shows the save_success toast, posts a
 * SaveSuccessEvent to EventBus subscribers, then finishes that activity.
 */
package app.athlete

import app.api.BaseCallback
import app.model.SaveSuccessEvent
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity
import org.greenrobot.eventbus.EventBus

class SaveAthleteCallback(private val activity: ModifyAthleteActivity) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        ToastUtils.showToast(R.string.save_success)
        EventBus.getDefault().post(SaveSuccessEvent())
        activity.finish()
    }
}
