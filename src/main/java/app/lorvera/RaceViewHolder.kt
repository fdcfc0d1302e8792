/*
 * Looks up each view of one race list row once, at construction, so that binding code can reuse
 * them. The class is open so that other holders can extend it.
 */
package app.lorvera

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.R
import com.elvelix.android.widget.flow_layout.FlowLayout

open class RaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val raceDateView: TextView = view.findViewById(R.id.race_date)
    val raceInfoView: TextView = view.findViewById(R.id.race_info)
    val tagInfoLayout: FlowLayout = view.findViewById(R.id.tag_info)
    val priceView: TextView = view.findViewById(R.id.price)
    val marketPriceView: TextView = view.findViewById(R.id.market_price)
    val prepareRaceView: TextView = view.findViewById(R.id.prepare_race)
    val signUpView: TextView = view.findViewById(R.id.sign_up)
    val inCompetitionView: TextView = view.findViewById(R.id.in_competition)
    val raceEndView: TextView = view.findViewById(R.id.race_end)

    /**
     * The market price is drawn struck through. Setting the flags this way drops anti-aliasing, so
     * it is re-enabled afterward.
     */
    init {
        marketPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        marketPriceView.paint.isAntiAlias = true
    }
}
