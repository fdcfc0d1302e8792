/*
 * Handles the response for one requested page of the training camp product list. It gives the rows
 * and the loading state back to the TrainingCampActivity's list, refresh layout and network views.
 */
package com.elvelix.android.ui.training_camp

import app.api.BaseCallback
import com.elvelix.android.bean.TrainProductBean
import com.elvelix.android.http.HttpResult
import app.util.ToastUtils

/**
 * API callback for product list requests in training camp page.
 */
class ProductListCallback(
    private val page: Int,
    private val activity: TrainingCampActivity
) : BaseCallback<TrainProductBean>() {

    override fun onFinished(success: Boolean, isLoadMore: Boolean) {
        // A failed load of a later page moves pageIndex back, so the next load-more asks for the
        // same page again. For example, page 3 fails while pageIndex is 3, so pageIndex becomes 2.
        // Page 1 and stale responses leave it alone.
        if (!success && page > 1 && activity.pageIndex == page) activity.pageIndex = page - 1
        ToastUtils.finishLoading(success, isLoadMore, activity.loadMoreRecyclerView,
            activity.refreshLayout, activity.checkNetworkLayout)
    }

    override fun onSuccess(result: HttpResult) {
        result as TrainProductBean
        val datas = result.datas
        ToastUtils.handleLoadResult(datas, page, 20, activity.products,
            activity.loadMoreRecyclerView, activity.adapter,
            activity.emptyDataPage2)
    }
}
