/*
 * Applies one page of club competition results to CompetitionFragment. The response's datas, the
 * requested page and the page size of 20 go to AppUtils.handleLoadResult together with the
 * fragment's competitions list, list view, adapter and empty page. Loading-state changes go to
 * AppUtils.finishLoading along with the fragment's retry layout.
 */
package app.club

import app.api.BaseCallback
import app.ui.AppUtils
import com.elvelix.android.bean.ClubCompetitionBean
import com.elvelix.android.http.HttpResult

class CompetitionPageCallback(
    private val page: Int,
    private val fragment: CompetitionFragment
) : BaseCallback<ClubCompetitionBean>() {
    override fun onSuccess(httpResult: HttpResult?) {
        val competitions = (httpResult as ClubCompetitionBean).datas;
        AppUtils.handleLoadResult(
            competitions,
            page,
            20,
            fragment.competitions,
            fragment.loadMoreRecyclerView,
            fragment.adapter,
            fragment.emptyDataPage2
        )
    }

    override fun onFinished(isLoading: Boolean, isRefresh: Boolean) {
        AppUtils.finishLoading(
            isLoading,
            isRefresh,
            fragment.loadMoreRecyclerView,
            null,
            fragment.checkNetworkLayout
        )
    }
}
