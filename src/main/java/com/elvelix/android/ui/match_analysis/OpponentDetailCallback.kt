/*
 * Receives the reply to one detail page request. onRequestFinished passes the outcome and the
 * activity's views to AppUtils.finishLoading, and onSuccess merges result.datas into the
 * activity's datas list using the page number fixed when the request was sent.
 */
package com.elvelix.android.ui.match_analysis

import app.api.BaseCallback
import com.elvelix.android.bean.OpponentDetailBean
import com.elvelix.android.http.HttpResult
import app.ui.AppUtils

class OpponentDetailCallback(
    val pageIndex: Int,
    val activity: OpponentDetailActivity
) : BaseCallback<OpponentDetailBean>() {
    override fun onFinished(isSuccess: Boolean, isNetWorkError: Boolean) {
        AppUtils.finishLoading(
            isSuccess, isNetWorkError, activity.loadMoreRecyclerView,
            activity.refreshLayout, activity.checkNetworkLayout
        )
    }

    override fun onSuccess(result: HttpResult) {
        result as OpponentDetailBean
        AppUtils.handleLoadResult(result.datas,pageIndex,10,
            activity.datas,activity.loadMoreRecyclerView,activity.adapter,activity.emptyDataPage2)
    }
}
