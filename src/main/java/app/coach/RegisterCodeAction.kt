/*
 * Callback taking a result code and text; only code 0 shows the wait dialog and submits the
 * activity's phone number, answered through RegisterCodeCallback. The text is ignored.
 */
package app.coach

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2

class RegisterCodeAction(val activity: CoachProfileActivity) : (Int, String) -> Unit {
    override fun invoke(result: Int, text: String) {
        if (result == 0) {
            activity.waitDlgHelper.show(R.string.request_data, false)
            ApiConfig.apiService.deleteMyRole(RegisterCodeParam2(activity.phoneNumber)).enqueue(RegisterCodeCallback(activity))
        }
    }
}
