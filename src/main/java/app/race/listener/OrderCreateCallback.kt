/*
 * Handles the order-creation reply. A nonblank trade number opens a WxPayDialog for
 * activity.payTotal whose cancel finishes the activity and whose pay success sets isPendingDialog,
 * and the number is stored as orderId.
 */
package app.race.listener

import app.api.BaseCallback
import app.order.WxPayDialog
import com.elvelix.android.bean.AddOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity

class OrderCreateCallback(private val activity: AddLorveRaOrderActivity) : BaseCallback<AddOrderBean>() {

    public override fun onFinished(canceled: Boolean, fail: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    public override fun onSuccess(data: HttpResult) {
        data as AddOrderBean
        val tradeno = data.datas?.tradeno
        // Null or blank: no dialog opens and orderId is left unchanged.
        if (tradeno == null || tradeno.isBlank()) return
        val payOrderDialog = WxPayDialog(activity, tradeno, activity.payTotal)
        payOrderDialog.onCancelCallback = FinishActivityAction(activity)
        payOrderDialog.onPaySuccessCallback = EnableRefreshAction(activity)
        payOrderDialog.show()
        activity.orderId = tradeno
    }
}
