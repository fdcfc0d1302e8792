/*
 * Applies one page of a club's coach list to CoachFragment. The response's datas, the requested
 * page number and the page size of 30 go to AppUtils.handleLoadResult together with the fragment's
 * coaches list, list view, adapter and empty page. Loading-state changes go to
 * AppUtils.finishLoading along with the fragment's retry layout.
 */
package app.club

import app.api.BaseCallback
import app.ui.AppUtils
import com.elvelix.android.bean.CoachBean
import com.elvelix.android.http.HttpResult

/**
 * 俱乐部教练分页回调
 */
class CoachPageCallback(
    private val page: Int,
    private val fragment: CoachFragment
) : BaseCallback<CoachBean>() {

    override fun onSuccess(httpResult: HttpResult?) {
        AppUtils.handleLoadResult(
            (httpResult as CoachBean).datas,
            page,
            30,
            fragment.coaches,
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
