/*
 * Handles the reply to one opponent search page. A current reply hides the full-screen progress
 * for page 1, ends the loading state through AppUtils.finishLoading and, on success, passes
 * result.datas to AppUtils.refreshList along with the activity's list and views.
 */
package com.elvelix.android.ui.match_analysis

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.OpponentListBean
import com.elvelix.android.http.HttpResult
import app.ui.AppUtils

class OpponentListCallback(
    val seq: Int,
    val activity: SearchOpponentActivity,
    val page: Int
) : BaseCallback<OpponentListBean>() {
    override fun onFinished(isSuccess: Boolean, isNetWorkError: Boolean) {
        // A reply for seq 2 that arrives after seq 3 was sent is dropped here and in onSuccess.
        if (seq != activity.requestSeq) return
        if (page == 1) {
            activity.progressLayout.visibility = View.GONE
        }

        AppUtils.finishLoading(
            isSuccess,
            isNetWorkError,
            activity.loadMoreRecyclerView,
            activity.refreshLayout,
            activity.checkNetworkLayout
        )
    }

    override fun onSuccess(result: HttpResult) {
        result as OpponentListBean
        if (seq != activity.requestSeq) return
        AppUtils.refreshList(
            result.datas,activity.opponents,activity.loadMoreRecyclerView,
            activity.adapter,activity.emptyDataPage2)

    }
}
