/*
 * Handles the create-order reply. A non-blank trade number opens a PayDialog for the activity's
 * total price; closing that dialog finishes the screen, and a successful payment sets the
 * activity's result flag. onFinished closes the wait dialog whatever its flags say.
 */
package app.order

import app.api.BaseCallback
import com.elvelix.android.bean.AddOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.AddOrderActivity

internal class AddOrderCallback(val activity: AddOrderActivity) : BaseCallback<AddOrderBean>() {
    override fun onSuccess(datas: HttpResult) {
        val tradeNo = (datas as AddOrderBean).datas?.tradeno
        if (!tradeNo.isNullOrBlank()) {
            val dialog = PayDialog(activity, tradeNo, activity.totalPrice)
            dialog.dismissCallback = FinishAddOrderAction(activity)
            dialog.successCallback = SetPayFlagAction(activity)
            dialog.show()
            activity.dialogTitle = tradeNo
        }
    }

    override fun onFinished(success: Boolean, error: Boolean) {
        activity.waitDlgHelper.dismiss()
    }
}
