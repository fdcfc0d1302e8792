/*
 * Fills the statistics panel of a MatchAnalysisActivity from a FencingReportBean once the request
 * succeeds. The callback only reads activity.statAnalysisView and activity.formatPercent, writing
 * six values into TextViews found by id, and keeps nothing between calls.
 */
package app.ui.match

import android.widget.TextView
import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.bean.FencingReportBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity

/**
 * 用于处理比赛分析回调的类。
 *
 * @property activity MatchAnalysisActivity 实例
 */
class MatchAnalysisCallback(private val activity: MatchAnalysisActivity) : BaseCallback<FencingReportBean>() {

    /**
     * 当请求成功时，处理返回的比赛分析数据。
     *
     * @param result FencingReportBean 实例，包含比赛分析数据
     */
    override fun onSuccess(result: HttpResult) {
        result as FencingReportBean
        // A response with null datas changes nothing, so the panel keeps whatever it showed
        // before.
        result.datas?.let { matchAnalysisBean ->
            val contestCount = matchAnalysisBean.totalcount
            val winCount = matchAnalysisBean.wincount
            // VM is the only value reformatted, through the activity's formatPercent; the other
            // five go to the views as they arrive.
            val winRatio = activity.formatPercent(matchAnalysisBean.VM)
            val winDifference = matchAnalysisBean.diff
            val hitCount = matchAnalysisBean.TG
            val beingHitCount = matchAnalysisBean.TR

            activity.statAnalysisView.apply {
                findViewById<TextView>(R.id.contest_count).text = contestCount
                findViewById<TextView>(R.id.win_count).text = winCount
                findViewById<TextView>(R.id.win_ratio).text = winRatio
                findViewById<TextView>(R.id.win_score).text = winDifference
                findViewById<TextView>(R.id.hit).text = hitCount
                findViewById<TextView>(R.id.being_hit).text = beingHitCount
            }
        }
    }
}
