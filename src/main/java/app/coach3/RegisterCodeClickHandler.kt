/*
 * Handles a list-dialog choice on the coach screen. Only position 0 acts: it shows the wait dialog
 * and sends deleteMyRole for the coach id. Other positions and the label are ignored.
 */
package app.coach3

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2

class RegisterCodeClickHandler(private val activity: ModifyCoachInfoActivity) :
    Function2<Int, String, kotlin.Unit> {
    override fun invoke(position: Int, label: String) {
        if (position == 0) {
            activity.waitDlgHelper.show(R.string.request_data, false)
            ApiConfig.apiService.deleteMyRole(RegisterCodeParam2(activity.coachId))
                .enqueue(RegisterCodeCallback(activity))
        }
    }
}
