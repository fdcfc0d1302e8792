/*
 * Stores a received points report in the fragment and redraws its list, whose summary row reads
 * pointsData.
 */
package app.competition

import app.api.BaseCallback
import com.elvelix.android.bean.PointsReportBean
import com.elvelix.android.http.HttpResult

internal class PointsReportCallback( private val fragment : UserCompetitionFragment) : BaseCallback<PointsReportBean>() {
    override fun onSuccess(result: HttpResult) {
        val r = result as PointsReportBean
        // A report without data keeps the previous pointsData shown.
        if(r.datas != null) {
            fragment.pointsData = r.datas
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
