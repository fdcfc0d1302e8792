/*
 * Unblocks one user: it shows a wait dialog, then enqueues removeBlockPerson with that user's id,
 * and RemoveBlockCallback dismisses the dialog when the call ends.
 */
package app.account

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RemoveBlockParam
import com.elvelix.android.ui.setting.BlockedPersonActivity

class RemoveBlockAction(private val activity: BlockedPersonActivity,
                        private val userId: String) : () -> Unit {

    override fun invoke() {
        // The dialog is shown before the call is enqueued, so it is already up by the time the
        // callback can dismiss it.
        activity.waitDlgHelper.show(R.string.remove5, true)
        val callback = RemoveBlockCallback(activity)
        val call = ApiConfig.apiService.removeBlockPerson(RemoveBlockParam(userId))
        call.enqueue(callback)
    }

}
