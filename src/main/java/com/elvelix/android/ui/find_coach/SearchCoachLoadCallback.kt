/*
 * Handles the result of one page load of the coach search list, and does nothing when its request
 * id no longer matches the activity's current one, so a late response cannot overwrite a newer
 * search.
 */
package com.elvelix.android.ui.find_coach

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.SearchCoach1Bean
import com.elvelix.android.http.HttpResult
import app.util.ToastUtils

class SearchCoachLoadCallback(
        val requestId: Int,
        val activity: SearchCoach1Activity,
        val page: Int
) : BaseCallback<SearchCoach1Bean>() {

    override fun onFinished(isSuccess: Boolean, isEmpty: Boolean) {
        if (requestId == activity.requestId) {
            // A failed load past page 1 rolls the activity's page counter back, e.g. failing page
            // 3 leaves it at 2, so the next load-more asks for page 3 again.
            if (!isSuccess && page > 1) activity.page = page - 1
            if (page == 1) {
                activity.progressLayout.visibility = View.GONE
            }
            ToastUtils.finishLoading(isSuccess, isEmpty, activity.loadMoreRecyclerView,
                    activity.refreshLayout, activity.checkNetworkLayout)
        }
    }

    override fun onSuccess(result: HttpResult) {
        result as SearchCoach1Bean
        if (requestId == activity.requestId) {
            ToastUtils.handleLoadResult(result.datas, page, 20, activity.dataList,
                    activity.loadMoreRecyclerView, activity.adapter, activity.emptyDataPage2)
        }
    }

}
