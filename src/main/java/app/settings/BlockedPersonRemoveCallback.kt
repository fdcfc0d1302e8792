/*
 * Handles the reply to a remove-block request. Whatever the outcome, it calls dismiss() on the
 * activity's wait-dialog helper. On success it calls activity.load() 300 ms later on
 * MainHandler.handler.
 */
package app.settings

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.setting.BlockedPersonActivity

class BlockedPersonRemoveCallback(
    private val activity: BlockedPersonActivity
) : BaseCallback<HttpResult>() {

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ activity.load() }, 300L)
    }

}
