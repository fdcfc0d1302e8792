/*
 * Selection callback that acts only on id 0: it calls waitDlgHelper.show with the request_data
 * string, then enqueues a registerCode request for the activity's childId, answered by
 * RegisterCodeCallback. Other ids are ignored.
 */
package app.athlete.edit

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2

class SendRegisterCodeAction(private val activity: AthleteInfoBaseActivity) :
    (Int, String) -> Unit {
    override fun invoke(id: Int, name: String) {
        if (id == 0) {
            activity.waitDlgHelper.show(R.string.request_data, false)
            ApiConfig.apiService.removeChildren(RegisterCodeParam2(activity.childId)).enqueue(RegisterCodeCallback(activity))
        }
    }
}
