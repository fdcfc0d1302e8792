/*
 * Turns a team create-order response into a payment step. A non-blank trade number opens a
 * PayDialog priced at the screen's payPrice. Dismissing that dialog closes the screen, and a
 * successful payment sets pendingDialog.
 */
package app.lorvera

import app.api.BaseCallback
import app.order.PayDialog
import com.elvelix.android.bean.AddOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity

class AddTeamRaceOrderCallback(private val activity: AddTeamRaceOrderActivity) : BaseCallback<AddOrderBean>() {
    override fun onSuccess(result: HttpResult) {
        result as AddOrderBean
        val tradeno = result.datas?.tradeno
        if (tradeno != null && !tradeno.isBlank()) {
            val payDialog = PayDialog(activity, tradeno, activity.payPrice)
            payDialog.dismissCallback = AddTeamRaceFinishCallback(activity)
            payDialog.successCallback = AddTeamRaceMarkPaidCallback(activity)
            payDialog.show()
            // orderNo changes only when a dialog was actually opened.
            activity.orderNo = tradeno
        }
    }

    /**
     * Ignores both flags and only dismisses the commit progress helper.
     */
    override fun onFinished(success: Boolean, hasPayPopup: Boolean) {
        activity.commitHelper.dismiss()
    }
}
