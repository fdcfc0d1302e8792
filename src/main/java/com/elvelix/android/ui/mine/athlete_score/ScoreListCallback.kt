/*
 * Receives one page of an athlete's records for AthleteScoreActivity. It passes the data, the page
 * number and the page size of 10 to ToastUtils.handleLoadResult, which updates items, the list and
 * the empty page, then stops the loading indicators.
 */
package com.elvelix.android.ui.mine.athlete_score

import app.api.BaseCallback
import com.elvelix.android.bean.AthleteScoreBean
import com.elvelix.android.http.HttpResult
import app.util.ToastUtils

// 获取运动员比赛成绩回调
class ScoreListCallback constructor(
    private val page: Int,
    private val activity: AthleteScoreActivity
) : BaseCallback<AthleteScoreBean?>() {
  override fun onSuccess(result: HttpResult?) {
    result as AthleteScoreBean
    val datas = result.datas
    ToastUtils.handleLoadResult(datas, page, 10, activity.items,
        activity.loadMoreRecyclerView, activity.adapter, activity.emptyDataPage)
  }

  override fun onFinished(isRefresh: Boolean, isLoadMore: Boolean) {
    // Except when isRefresh is true, a page above 1 is stepped back by one, and only if no newer
    // request has changed activity.page. For example, page 3 becomes 2, while page 1 never drops
    // to 0.
    if (!isRefresh && page > 1 && activity.page == page) activity.page = page - 1
    ToastUtils.finishLoading(isRefresh, isLoadMore,
        activity.loadMoreRecyclerView, activity.refreshLayout, null)
  }
}
