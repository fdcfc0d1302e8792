/*
 * Reacts to the delete-club dialog. Only a code equal to ClubDeleteCallback.DEFAULT_CODE (0) shows
 * the wait dialog and sends deleteMyDelegation for the activity's clubId; any other code is
 * ignored.
 */
package app.club2

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2

class ClubRegisterCodeAction(private val activity: ClubBaseActivity) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        if (code == ClubDeleteCallback.DEFAULT_CODE) {
            activity.waitDlgHelper.show(R.string.request_data, false)
            // 请求删除俱乐部
            ApiConfig.apiService.deleteMyDelegation(RegisterCodeParam2(activity.clubId))
                .enqueue(ClubDeleteCallback(activity))
        }
    }
}
