package com.elvelix.android.ui.training_camp

import app.api.BaseCallback
import com.elvelix.android.bean.TrainProductBean
import com.elvelix.android.http.HttpResult
import util.UiUtils

/**
 * API callback for product list requests in training camp page.
 */
class ProductListCallback(
    private val page: Int,
    private val activity: TrainingCampActivity
) : BaseCallback<TrainProductBean>() {

    override fun onFinished(success: Boolean, isLoadMore: Boolean) {
        UiUtils.toggleLoadingOrderView(success, isLoadMore, activity.loadMoreRecyclerView,
            activity.refreshLayout, activity.checkNetworkLayout)
    }

    override fun onSuccess(result: HttpResult) {
        result as TrainProductBean
        val datas = result.datas
        UiUtils.setupDataView(datas, page, 20, activity.products,
            activity.loadMoreRecyclerView, activity.adapter,
            activity.emptyDataPage2)
    }
}
