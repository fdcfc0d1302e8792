/*
 * Fills a RaceViewHolder from one race (LorveRaData): date, place and weapons, one tag view per
 * event tag, the price (the VIP price with the struck-through list price when the race has one)
 * and the one status label that sportstatus names (0 not open yet, 1 signing up, 2 under way,
 * 3 over). Shared by the race lists that show RaceViewHolder rows; the context builds the tag views.
 */
package app.lorvera

import android.content.Context
import android.view.View
import android.widget.TextView
import app.display.PriceFormatter
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.LorveRaData

class RaceInfoBinder(private val context: Context) {

    fun a(holder: RaceViewHolder, race: LorveRaData) {
        val time = race.sporttime
        holder.raceDateView.text = if (!time.isNullOrBlank()) time else (race.startdate ?: "") + " ~ " + (race.enddate ?: "")
        holder.raceInfoView.text = listOfNotNull(
            ((race.provincename ?: "") + (race.cityname ?: "")).ifBlank { null },
            race.species?.ifBlank { null }
        ).joinToString(" | ")

        holder.tagInfoLayout.removeAllViews()
        race.event_tag?.forEach { tag ->
            holder.tagInfoLayout.addView(TextView(context).apply {
                text = tag
                textSize = 11f
                setTextColor(0xFF29AB97.toInt())
            })
        }

        if (race.has_vipprice == "1") {
            holder.priceView.text = DreamApp.getFormattedString(R.string.price2, PriceFormatter.formatString(race.vip_price))
            holder.marketPriceView.visibility = View.VISIBLE
            holder.marketPriceView.text = DreamApp.getFormattedString(R.string.market_price, PriceFormatter.formatString(race.price))
        } else {
            holder.priceView.text = DreamApp.getFormattedString(R.string.price2, PriceFormatter.formatString(race.price))
            holder.marketPriceView.visibility = View.GONE
        }

        val status = race.sportstatus
        holder.prepareRaceView.visibility = if (status == "0") View.VISIBLE else View.GONE
        holder.signUpView.visibility = if (status == "1") View.VISIBLE else View.GONE
        holder.inCompetitionView.visibility = if (status == "2") View.VISIBLE else View.GONE
        holder.raceEndView.visibility = if (status == "3") View.VISIBLE else View.GONE
    }
}
