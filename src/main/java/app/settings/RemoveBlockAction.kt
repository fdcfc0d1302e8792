/*
 * This no-argument action shows the wait dialog with the remove5 string. It then enqueues
 * removeBlock for blockedUserId, and BlockedPersonRemoveCallback takes the reply and calls dismiss() on
 * that same helper when the call ends.
 */
package app.settings

import app.api.ApiConfig
import com.elvelix.android.R
import com.elvelix.android.bean.RemoveBlockParam
import com.elvelix.android.ui.setting.BlockedPersonActivity
import kotlin.jvm.internal.Lambda

class RemoveBlockAction(
    private val activity: BlockedPersonActivity,
    private val blockedUserId: String
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.waitDlgHelper.show(R.string.remove5, true)
        ApiConfig.apiService
            .removeBlockPerson(RemoveBlockParam(blockedUserId))
            .enqueue(BlockedPersonRemoveCallback(activity))
    }

}
