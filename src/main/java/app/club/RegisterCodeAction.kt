/*
 * Choice handler where only code 0 acts, calling the wait-dialog helper's show with request_data and
 * then enqueuing a register-code request for the activity's clubId.
 */
package app.club

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2

class RegisterCodeAction(val activity: ClubInfoBaseActivity) : (Int, String) -> Unit {

    override fun invoke(code: Int, label: String) {
        if (code == 0) {
            activity.waitDlgHelper.show(R.string.request_data, false)
            ApiConfig.apiService.deleteMyDelegation(RegisterCodeParam2(activity.clubId)).enqueue(RegisterCodeCallback(activity))
        }
    }

}
