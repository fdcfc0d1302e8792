/*
 * Reloads everything that depends on the selected group. It requests the points report and
 * restarts history from the first page, sending both requests without either waiting for the
 * other.
 */
package app.user.competition

import app.api.ApiConfig
import com.elvelix.android.bean.GetPointsReportParam

class UserCompetitionRefreshAction(private val fragment: UserCompetitionFragment) : () -> Unit {
    override operator fun invoke() {
        val offset = UserCompetitionFragment.INITIAL_OFFSET
        run {
            // loadPointsReport
            ApiConfig.apiService
                .getPointReport(GetPointsReportParam(fragment.registerCode, fragment.groupDataHelper.getSelectedGroup()))
                .enqueue(PointsReportCallback(fragment)
                )
        }

        run {
            // 0 + 1 gives page 1, so history starts over for the newly selected group.
            fragment.page = offset + 1
            // loadHistory
            fragment.loadHistory()
        }

    }
}
