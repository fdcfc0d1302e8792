/*
 * Handles the result of an athlete dialog. Only code DEFAULT_CODE (0) shows the wait dialog and
 * sends removeChildren for the activity's childId, with AthleteSaveCallback handling the reply;
 * any other code does nothing.
 */
package app.athlete

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2

class AthleteRegisterCodeAction(private val activity: BaseAthleteInfoActivity) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        if (code == AthleteSaveCallback.DEFAULT_CODE) {
            activity.waitDlgHelper.show(R.string.request_data, false)

            // 请求删除
            ApiConfig.apiService.removeChildren(RegisterCodeParam2(activity.childId))
                .enqueue(AthleteSaveCallback(activity))
        }
    }
}
