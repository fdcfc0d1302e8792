/*
 * Reacts to a successful child-creation response by picking a follow-up dialog from the activity's
 * int parameter. In mode 0 the returned registration code and the child id are handed to
 * OpenBindAthleteAction, which the dialog's confirm button runs to start binding. In mode 1 a
 * plain success confirmation is shown that finishes the screen through AddAthleteFinishAction. Any
 * other mode shows nothing.
 */
package app.athlete.edit

import app.api.BaseCallback
import app.dialog.DialogHelper
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CreateChildBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity

class CreateChildCallback(
    private val activity: AddAthleteActivity,
    private val childId: String,
) : BaseCallback<CreateChildBean>() {
    override fun onSuccess(result: HttpResult) {
        result as CreateChildBean
        when (activity.getIntParam()) {
            0 -> {
                val regCode = result.getRegcode()
                // Without a registration code no dialog appears and the screen stays open.
                if (regCode != null) {
                    val message = DreamApp.getLocalizedString(R.string.create_success_is_bind)
                    val confirmText = DreamApp.getLocalizedString(R.string.bind1)
                    val cancelText = DreamApp.getLocalizedString(R.string.think_again)
                    val createMessageDialog = DialogHelper.createMessageDialog(
                        activity, message, confirmText, cancelText,
                        OpenBindAthleteAction(activity, regCode, childId)
                    )
                    // Dismissal runs DismissListener with code 0; back and outside touches are
                    // disabled, so the dialog closes only through its buttons.
                    createMessageDialog.setOnDismissListener(DismissListener(activity, 0))
                    createMessageDialog.setCanceledOnTouchOutside(false)
                    createMessageDialog.setCancelable(false)
                }
            }

            1 -> {
                val message = DreamApp.getLocalizedString(R.string.create_success)
                val showConfirmDialog = DialogHelper.showConfirmDialog(
                    activity, message, AddAthleteFinishAction(activity), 12
                )
                // As in mode 0, the dialog cannot be cancelled, so the screen finishes only
                // through the confirm action.
                showConfirmDialog.setCancelable(false)
                showConfirmDialog.setCanceledOnTouchOutside(false)
            }
        }
    }
}
