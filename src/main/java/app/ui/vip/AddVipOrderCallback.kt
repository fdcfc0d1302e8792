/*
 * Handles the response to creating a VIP order the same way as the space order, except the
 * PayDialog price comes from activity.price, which VipPriceCallback sets.
 */
package app.ui.vip

import app.api.BaseCallback
import com.elvelix.android.bean.AddVipOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.vip.BuyVipActivity

internal class AddVipOrderCallback(
    private val activity: BuyVipActivity,
    private val productId: Int
) : BaseCallback<AddVipOrderBean>() {

    /**
     * True once the pay dialog opens, so onFinished keeps the wait dialog up for the dialog's
     * actions to close.
     */
    private var paid = false

    override fun onSuccess(result: HttpResult) {
        val data = (result as AddVipOrderBean).datas
        val tradeNo = data?.tradeno?.trim() ?: ""
        if (tradeNo.isNotEmpty()) {
            paid = true
            val dialog = PayDialog(activity, activity.price)
            dialog.onConfirm = VipOrderPayAction(activity, tradeNo, productId)
            dialog.onCancel = VipWaitDismissAction(activity)
            dialog.show()
        }
    }

    override fun onFinished(isError: Boolean, isCanceled: Boolean) {
        if (!paid) {
            activity.waitDlgHelper.dismiss()
        }
    }
}
