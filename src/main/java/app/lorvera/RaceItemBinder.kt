/*
 * Fills a race row (RaceViewHolder) from a LorveRaData: the date range, the city and address, the
 * event tags, the price (the VIP price with the usual price struck through when the race has one)
 * and the one status badge matching sportstatus ("0" preparing, "1" sign-up, "2" running, "3"
 * ended). Used by the same-city race list and the club's race tab.
 */
package app.lorvera

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.display.PriceFormatter
import app.display.formatDateString
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.LorveRaData

class RaceItemBinder(private val context: Context) {

    fun bind(holder: RaceViewHolder, item: LorveRaData) {
        val start = item.startdate.formatDateString("yyyy-MM-dd", "yyyy.MM.dd")
        val end = item.enddate.formatDateString("yyyy-MM-dd", "yyyy.MM.dd")
        holder.raceDateView.text = if (end.isBlank() || end == start) start else "$start ~ $end"
        holder.raceInfoView.text = listOf(item.cityname, item.address).filter { !it.isNullOrBlank() }.joinToString(" | ")

        holder.tagInfoLayout.removeAllViews()
        item.event_tag?.forEach { tag ->
            val tagView = TextView(context)
            tagView.text = tag
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            tagView.setTextColor(0xFF29AB97.toInt())
            tagView.setBackgroundResource(R.drawable.shape_race_tag)
            holder.tagInfoLayout.addView(tagView)
        }

        if (item.has_vipprice == "1") {
            holder.priceView.text = DreamApp.getStr(R.string.price2, PriceFormatter.formatPrice(item.vip_price))
            holder.marketPriceView.visibility = View.VISIBLE
            holder.marketPriceView.text = DreamApp.getStr(R.string.market_price, PriceFormatter.formatPrice(item.price))
        } else {
            holder.priceView.text = DreamApp.getStr(R.string.price2, PriceFormatter.formatPrice(item.price))
            holder.marketPriceView.visibility = View.GONE
        }

        val status = item.sportstatus
        holder.prepareRaceView.visibility = if (status == "0") View.VISIBLE else View.GONE
        holder.signUpView.visibility = if (status == "1") View.VISIBLE else View.GONE
        holder.inCompetitionView.visibility = if (status == "2") View.VISIBLE else View.GONE
        holder.raceEndView.visibility = if (status == "3") View.VISIBLE else View.GONE
    }
}
