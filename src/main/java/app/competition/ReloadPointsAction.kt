/*
 * Reloads the points report and the first history page for the fragment's user and selected
 * category.
 */
package app.competition

import app.api.ApiConfig
import com.elvelix.android.bean.GetPointsReportParam

internal class ReloadPointsAction(private val host : UserCompetitionFragment) : () -> Unit {
    override fun invoke() {
        val param = GetPointsReportParam(host.userId, host.groupDataHelper.getSelectedCategory())
        ApiConfig.apiService.getPointReport( param ).enqueue( PointsReportCallback( host ) )

        // Paging must be reset before loadHistory, which reads pageNumber.
        host.pageNumber  = UserCompetitionFragment.initialPage
        host.loadHistory()
    }
}
