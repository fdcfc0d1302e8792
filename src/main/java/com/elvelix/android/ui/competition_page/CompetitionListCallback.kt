/*
 * Receives one competition-list response and applies it to CompetitionActivity only when its
 * sequence still equals the activity's requestSeq. onSuccess merges the returned rows into the
 * shared list with a page size of 20, matching the request. onFinished hides the first-page
 * spinner and ends the refresh and load-more states. It also sets pageNumber back a page in the
 * case its flags select.
 */
package com.elvelix.android.ui.competition_page

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.CompetitionBean
import com.elvelix.android.bean.CompetitionData
import com.elvelix.android.http.HttpResult
import app.util.ToastUtils

class CompetitionListCallback(
    val sequence: Int,
    val activity: CompetitionActivity,
    val page: Int,
) : BaseCallback<CompetitionBean>() {

    override fun onFinished(isRefresh: Boolean, isError: Boolean) {

        // A stale response exits here, leaving the loading state to the newer request.
        if (sequence != activity.requestSeq) {
            return
        }
        // With isRefresh false and a later page, pageNumber returns to page - 1, so the next
        // load-more asks for this same page again, e.g. page 4 resets it to 3.
        if (!isRefresh && page > 1)
            activity.pageNumber = page - 1


        // Only the first-page request showed the full-screen progress, so only it hides it.
        if (page == 1)
            activity.progressLayout.visibility = View.GONE
        ToastUtils.finishLoading(
            isRefresh,
            isError,
            activity.loadMoreRecyclerView,
            activity.refreshLayout,
            activity.checkNetworkLayout
        )
    }

    override fun onSuccess(result: HttpResult) {
        val competitionBean = result as CompetitionBean
        if (sequence == activity.requestSeq) {
            val item: List<CompetitionData>? = competitionBean.datas
            // The 20 here must equal pagelen in loadCompetitions, so the page math in
            // handleLoadResult matches what was requested.
            ToastUtils.handleLoadResult(
                item,
                page,
                20,
                activity.competitionList,
                activity.loadMoreRecyclerView,
                activity.loadMoreAdapter,
                activity.emptyDataPage
            )
        }
    }

}
