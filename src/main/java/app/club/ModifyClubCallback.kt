/*
 * Handles the club-modify request: calls dismiss on the wait-dialog helper on finish and, on success,
 * posts an activity task to the shared handler after 300 ms.
 */
package app.club

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.ModifyClubActivity

class ModifyClubCallback(val activity: ModifyClubActivity) : BaseCallback<HttpResult>() {

    override fun onFinished(showProgress: Boolean, cancelable: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed(androidx.activity.ViewActionRunnable(6, activity), 300)
    }

}
