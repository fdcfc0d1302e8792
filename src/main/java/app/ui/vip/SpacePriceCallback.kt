/*
 * Fills the buy-space screen from the price response. The data is stored on the activity, and the
 * first tier also sets the days text. Each tier that is present is bound to its own size and fee
 * views, and then the fee text is refreshed.
 */
package app.ui.vip

import android.widget.TextView
import app.api.BaseCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.UpgradeSpacePriceBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.vip.BuySpaceActivity

internal class SpacePriceCallback(
    private val activity: BuySpaceActivity
) : BaseCallback<UpgradeSpacePriceBean>() {

    override fun onSuccess(result: HttpResult) {
        val data = (result as UpgradeSpacePriceBean).datas
        // Stored even when it is null, so an empty response replaces any earlier price data on the
        // activity.
        activity.priceData = data

        if (data != null) {
            data.one?.let { one ->
                val days = one.days ?: "0"
                activity.findViewById<TextView>(R.id.cloud_album_space_size)
                    .text = DreamApp.getFormattedString(R.string.vip_surplus_day_count, days)

                val spaceText: TextView = activity.findViewById(R.id.upgrade_album_space1)
                val feeText: TextView = activity.findViewById(R.id.upgrade_album_space_fee1)
                BuySpaceActivity.bindPriceViews(spaceText, feeText, one)
            }
            // Tiers are bound independently, so a missing tier leaves its views as they were.
            data.two?.let { two ->
                val spaceText: TextView = activity.findViewById(R.id.upgrade_album_space2)
                val feeText: TextView = activity.findViewById(R.id.upgrade_album_space_fee2)
                BuySpaceActivity.bindPriceViews(spaceText, feeText, two)
            }
            data.three?.let { three ->
                val spaceText: TextView = activity.findViewById(R.id.upgrade_album_space3)
                val feeText: TextView = activity.findViewById(R.id.upgrade_album_space_fee3)
                BuySpaceActivity.bindPriceViews(spaceText, feeText, three)
            }
            // Runs only when data is non-null, after whichever tiers were present have been bound.
            activity.updateFeeText()
        }
    }

    /**
     * Stops the refresh spinner on every completion, whether or not the response carried data.
     */
    override fun onFinished(isError: Boolean, isCanceled: Boolean) {
        activity.refreshLayout.setRefreshing(false)
    }
}
