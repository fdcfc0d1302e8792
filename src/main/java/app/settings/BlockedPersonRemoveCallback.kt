/*
 * Handles the reply to a remove-block request. Whatever the outcome, it calls j() on the
 * activity's wait-dialog helper. On success it calls activity.load() 300 ms later on
 * MainHandler.handler.
 */
package app.settings

import app.api.HttpCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.setting.BlockedPersonActivity

class BlockedPersonRemoveCallback(
    private val activity: BlockedPersonActivity
) : HttpCallback<HttpResult>() {

    override fun onFinish(success: Boolean, cancelled: Boolean) {
        activity.waitDlgHelper.j()
    }

    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ activity.load() }, 300L)
    }

}
