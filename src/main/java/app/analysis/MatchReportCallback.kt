/*
 * Takes a successful report response and writes six of its values into text views inside the
 * activity's statistics view. If the response carries no data, it changes nothing.
 */
package app.analysis

import android.widget.TextView
import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.bean.FencingReportBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity

/**
 * Fills the statistics summary views with the fetched fencing report.
 */
class MatchReportCallback(private val activity: MatchAnalysisActivity) : BaseCallback<FencingReportBean>() {

    override fun onSuccess(result: HttpResult) {
        // The result is cast to the report bean. A null datas returns at once, so the views keep
        // whatever they showed before.
        val item = (result as FencingReportBean).datas ?: return
        // Inside with(activity), statAnalysisView and formatWinRatio resolve on the activity. Each
        // value is looked up by id under that one view, so the layout must contain all six ids.
        with (activity) {
            val contestCount = item.totalcount
            val winCount = item.wincount
            val winRatio = formatWinRatio(item.VM)
            val winScore = item.Diff
            val hit = item.TG
            val beingHit = item.TR
            statAnalysisView.findViewById<TextView>(R.id.contest_count)
                .setText(contestCount)
            statAnalysisView.findViewById<TextView>(R.id.win_count)
                .setText(winCount)
            statAnalysisView.findViewById<TextView>(R.id.win_ratio)
                .setText(winRatio)
            statAnalysisView.findViewById<TextView>(R.id.win_score)
                .setText(winScore)
            statAnalysisView.findViewById<TextView>(R.id.hit)
                .setText(hit)
            statAnalysisView.findViewById<TextView>(R.id.being_hit)
                .setText(beingHit)
        }
    }
}
