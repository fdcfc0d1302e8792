/*
 * Handles the response to creating a space order: a non-blank trade number opens a PayDialog whose
 * confirm pays that order and whose cancel closes the wait dialog.
 */
package app.ui.vip

import app.api.BaseCallback
import com.elvelix.android.bean.AddOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.vip.BuySpaceActivity

internal class AddSpaceOrderCallback(
    private val activity: BuySpaceActivity,
    private val price: Double,
    private val spaceId: Int
) : BaseCallback<AddOrderBean>() {

    /**
     * Set when the pay dialog opens, so onFinished leaves the wait dialog for the dialog's actions
     * to close.
     */
    private var paid = false

    override fun onSuccess(result: HttpResult) {
        val data = (result as AddOrderBean).datas
        val tradeNo = data?.tradeno?.trim() ?: ""
        if (tradeNo.isNotEmpty()) {
            paid = true
            val dialog = PayDialog(activity, price)
            dialog.onConfirm = SpaceOrderPayAction(activity, tradeNo, spaceId)
            dialog.onCancel = SpaceWaitDismissAction(activity)
            dialog.show()
        }
    }

    override fun onFinished(isError: Boolean, isCanceled: Boolean) {
        if (!paid) {
            activity.waitDlgHelper.dismiss()
        }
    }
}
