/*
 * Fills the order screen from pay data: title, unit prices, VIP flag, a price line with an
 * enlarged number, an optional struck-through market price and the order total. With a VIP price
 * the VIP figure is enlarged and used as the total while the market figure is crossed out beside
 * it. onFinish clears refreshLayout's refreshing state.
 */
package app.race.listener

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import app.api.BaseCallback
import app.ui.NumberFormatter
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.RacePayDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity
import com.elvelix.android.R

class PayDataCallback(private val activity: AddLorveRaOrderActivity) : BaseCallback<RacePayDataBean>() {

    public override fun onFinished(canceled: Boolean, fail: Boolean) {
        activity.refreshLayout.isRefreshing = false
    }

    public override fun onSuccess(data: HttpResult) {
        data as RacePayDataBean
        val racePayData: RacePayDataBean.Data? = data.datas
        // With no data nothing on screen changes and the note layout keeps its visibility.
        racePayData ?: return

        activity.findViewById<TextView>(R.id.title).text = racePayData.sportname
        activity.marketUnitPrice = racePayData.price
        activity.vipUnitPrice = racePayData.vip_price
        // Only the exact string "1" counts; null or any other value means no VIP price.
        activity.isHasVip = racePayData.has_vipprice == "1"
        val marketUnitPriceString = NumberFormatter.format(activity.marketUnitPrice)
        val priceView = activity.findViewById<TextView>(com.elvelix.android.R.id.price)
        val price2View = activity.findViewById<TextView>(com.elvelix.android.R.id.price2)
        // Assigning flags replaces every paint flag, anti-aliasing included, so it is set again on
        // the next line.
        price2View.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        price2View.paint.isAntiAlias = true
        if (activity.isHasVip) {
            price2View.visibility = View.VISIBLE
            val vipUnitPriceString = NumberFormatter.format(activity.vipUnitPrice)
            val text = DreamApp.getFormattedString(com.elvelix.android.R.string.price_per_person, vipUnitPriceString)
            // indexOf finds the number inside the formatted text so the 1.7x span covers just
            // those characters; e.g. a 4-character number at index 1 gets the span 1 to 5.
            val start = text.indexOf(vipUnitPriceString)
            val end = start + vipUnitPriceString.length
            val spannableString = SpannableString(text)
            val sizeSpan = RelativeSizeSpan(1.7f)
            spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceView.text = spannableString
            price2View.text = DreamApp.getFormattedString(com.elvelix.android.R.string.price_per_person2, marketUnitPriceString)
            activity.orderPriceView.text = "￥" + vipUnitPriceString
        } else {
            // The struck-through line is hidden and the market price is both the enlarged figure
            // and the order total.
            price2View.visibility = View.GONE
            val text = DreamApp.getFormattedString(com.elvelix.android.R.string.price_per_person, marketUnitPriceString)
            val start = text.indexOf(marketUnitPriceString)
            val end = start + marketUnitPriceString.length
            val spannableString = SpannableString(text)
            val sizeSpan = RelativeSizeSpan(1.7f)
            spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceView.text = spannableString
            activity.orderPriceView.text = "￥" + marketUnitPriceString
        }
        // Revealed only after a reply that carries data.
        activity.findViewById<View>(com.elvelix.android.R.id.note_layout).visibility = View.VISIBLE
    }
}
