/*
 * Turns a create-order response into a payment step. A non-blank trade number opens a PayDialog
 * priced at the screen's payAmount. Dismissing that dialog closes the screen, and a successful
 * payment flags it as paid.
 */
package app.lorvera

import app.api.BaseCallback
import app.order.PayDialog
import com.elvelix.android.bean.AddOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity

class AddLorveRaOrderCallback(private val activity: AddLorveRaOrderActivity) : BaseCallback<AddOrderBean>() {
    override fun onSuccess(result: HttpResult) {
        result as AddOrderBean
        val tradeno = result.datas?.tradeno
        // A null or whitespace-only trade number opens no dialog and leaves orderNo unchanged.
        if (tradeno != null && !tradeno.isBlank()) {
            val dialog = PayDialog(activity, tradeno, activity.payAmount)
            dialog.dismissCallback = AddLorveRaFinishCallback(activity)
            dialog.successCallback = AddLorveRaMarkPaidCallback(activity)
            dialog.show()
            activity.orderNo = tradeno
        }
    }

    /**
     * Ignores both flags and only dismisses the waiting dialog.
     */
    override fun onFinished(success: Boolean, hasPayPopup: Boolean) {
        activity.waitDialogHelper.dismiss()
    }
}
