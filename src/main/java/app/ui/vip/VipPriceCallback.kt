/*
 * Shows the yearly VIP price from the response. The price is stored in activity.price for the pay
 * dialog and written to the fee line, with the number enlarged 1.5 times, and to the order price.
 */
package app.ui.vip

import app.api.BaseCallback
import app.display.PriceFormatter
import app.display.enlargeSubstring
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.VipPriceBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.vip.BuyVipActivity

internal class VipPriceCallback(
    private val activity: BuyVipActivity
) : BaseCallback<VipPriceBean>() {

    override fun onSuccess(result: HttpResult) {
        // Missing data gives 0.0, which AddVipOrderCallback then passes to PayDialog.
        val price = (result as VipPriceBean).datas?.cloud_vip_year ?: 0.0
        activity.price = price

        val priceText = PriceFormatter.formatDouble(price)
        val feeText = DreamApp.getFormattedString(R.string.fencing_vip_fee1, priceText)
        activity.vipPriceView.text = feeText.enlargeSubstring(1.5f, priceText)
        activity.orderPriceView.text = "￥$priceText"
    }

    override fun onFinished(isError: Boolean, isCanceled: Boolean) {
        activity.refreshLayout.setRefreshing(false)
    }
}
