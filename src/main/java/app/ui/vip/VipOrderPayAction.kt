/*
 * Confirm action for a VIP-order pay dialog: it requests payment for the trade number and product
 * id through getVipPayOrder, and VipWxPayCallback handles the response.
 */
package app.ui.vip

import app.api.ApiConfig
import com.elvelix.android.bean.PayVipOrderParam
import com.elvelix.android.ui.vip.BuyVipActivity

internal class VipOrderPayAction(
    private val activity: BuyVipActivity,
    private val tradeNo: String,
    private val productId: Int
) : () -> Unit {
    override fun invoke() {
        ApiConfig.retrofit.getVipPayOrder(PayVipOrderParam(tradeNo, productId))
            .enqueue(VipWxPayCallback(activity))
    }
}
