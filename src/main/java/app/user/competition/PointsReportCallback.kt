/*
 * Stores the fetched points report on the fragment and redraws its list. A null payload leaves the
 * previous report and the list untouched.
 */
package app.user.competition

import com.elvelix.android.bean.PointsReportBean
import com.elvelix.android.http.HttpResult
import app.api.BaseCallback

class PointsReportCallback(private val fragment: UserCompetitionFragment) :
    BaseCallback<PointsReportBean>() {
    override fun onSuccess(result: HttpResult) {
        val pointsReportBean = result as PointsReportBean
        val page = pointsReportBean.datas
        if (page != null) {
            fragment.pointsReport = page
            // The report is shown inside the header row, so the whole outer adapter is refreshed.
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
