/*
 * Handles the create-child reply and picks the add-athlete screen's next step from the activity's
 * intParam. In mode 0, a reply that carries a regcode shows a dialog offering to bind the athlete.
 * In mode 1, a success dialog closes the screen through AthleteCreatedAction. Both dialogs turn
 * off back-key cancel and touch-outside dismissal, so only their buttons close them. Any other
 * intParam value does nothing.
 */
package app.athlete

import app.api.BaseCallback
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CreateChildBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity

class CreateChildCallback(private val activity: AddAthleteActivity, private val name: String) : BaseCallback<CreateChildBean>() {

    override fun onSuccess(result: HttpResult) {
        // The cast throws ClassCastException if the reply is not a CreateChildBean.
        result as CreateChildBean
        val data = result
        when (activity.intParam) {
            0 -> {
                val regcode = data.regcode
                // In mode 0, a reply with no regcode shows no dialog and leaves the screen as it
                // is.
                if (regcode != null) {
                    // 有注册码，表示已注册，需要绑定
                    val message = DreamApp.getStr(R.string.create_success_is_bind)
                    val ok = DreamApp.getStr(R.string.bind1)
                    val cancel = DreamApp.getStr(R.string.think_again)
                    DialogUtils.showMessageDialog(activity, message, ok, cancel,
                        BindAthleteAction(activity, regcode, name)
                    ).apply {
                        // AthleteDialogDismissListener with 0 runs whenever this dialog closes,
                        // whichever button closed it.
                        setOnDismissListener(AthleteDialogDismissListener(activity, 0))
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                    }
                }
            }
            1 -> {
                // 提交创建后
                val message = DreamApp.getStr(R.string.create_success)
                DialogUtils.showTextDialog(activity, message, action = AthleteCreatedAction(activity)).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }
        }
    }
}
