/*
 * Confirm action for a space-order pay dialog: it requests payment for the trade number and
 * product id through getKrPayOrder, and SpaceWxPayCallback handles the response.
 */
package app.ui.vip

import app.api.ApiConfig
import com.elvelix.android.bean.PayVipOrderParam
import com.elvelix.android.ui.vip.BuySpaceActivity

internal class SpaceOrderPayAction(
    private val activity: BuySpaceActivity,
    private val tradeNo: String,
    private val productId: Int
) : () -> Unit {
    override fun invoke() {
        ApiConfig.retrofit.getKrPayOrder(PayVipOrderParam(tradeNo, productId))
            .enqueue(SpaceWxPayCallback(activity))
    }
}
