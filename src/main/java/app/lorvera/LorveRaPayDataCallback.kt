/*
 * Fills the race order screen from its payment-data response. It stores the prices and flags on
 * the activity, then renders the per-person price. When a VIP price exists, the VIP amount is
 * enlarged, the regular price is struck through beside it, and the order total uses the VIP
 * amount. It also sets the group section and note visibility and refreshes the commit button. The
 * refresh spinner stops when the request finishes.
 */
package app.lorvera

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.api.BaseCallback
import app.display.PriceFormatter
import app.display.enlargeSubstring
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.RacePayDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity

class LorveRaPayDataCallback(private val activity: AddLorveRaOrderActivity) : BaseCallback<RacePayDataBean>() {
    override fun onSuccess(result: HttpResult) {
        result as RacePayDataBean
        val data = result.datas
        if (data != null) {
            activity.findViewById<TextView>(R.id.title).text = data.sportname

            // Only the exact string "1" turns either flag on; any other value, including null,
            // reads as false.
            activity.hasVipPrice = data.has_vipprice == "1"
            activity.price = data.price
            activity.vipPrice = data.vip_price
            activity.hasGroup = data.has_lhgroup == "1"
            activity.groupPrice = data.lhgroupprice
            activity.vipGroupPrice = data.vip_lhgroupprice

            val priceView: TextView = activity.findViewById(R.id.price)
            val price2View: TextView = activity.findViewById(R.id.price2)

            // Assigning flags replaces every other paint flag, including anti-aliasing, so
            // anti-aliasing is switched back on right after.
            price2View.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            price2View.paint.isAntiAlias = true

            if (activity.hasVipPrice) {
                price2View.visibility = View.VISIBLE
                val priceStr = PriceFormatter.format(activity.vipPrice)

                // Only the price text inside the formatted label is scaled, to 1.7 times its size.
                priceView.text = enlargeSubstring(
                    DreamApp.getFormattedString(R.string.price_per_person, priceStr),
                    1.7f,
                    priceStr
                )
                price2View.text = DreamApp.getFormattedString(
                    R.string.price_per_person2,
                    PriceFormatter.format(activity.price)
                )

                // The order total text shows the per-person VIP price.
                activity.orderPriceView.text = "￥" + priceStr
            } else {
                price2View.visibility = View.GONE
                val priceStr = PriceFormatter.format(activity.price)

                priceView.text = enlargeSubstring(
                    DreamApp.getFormattedString(R.string.price_per_person, priceStr),
                    1.7f,
                    priceStr
                )

                activity.orderPriceView.text = "￥" + priceStr
            }

            activity.groupContestLayout.visibility = if (activity.hasGroup) View.VISIBLE else View.GONE

            activity.updateCommitButton()

            // The note area is revealed only once payment data has arrived.
            activity.findViewById<View>(R.id.note_layout).visibility = View.VISIBLE
        }
    }

    override fun onFinished(success: Boolean, hasPayPopup: Boolean) {
        activity.refreshLayout.isRefreshing = false
    }
}
