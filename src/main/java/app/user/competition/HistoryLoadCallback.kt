/*
 * Handles the reply to one page of competition history requested by the fragment's loadHistory. It
 * keeps the page number it asked for, so a failed request can undo the fragment's page increment.
 */
package app.user.competition

import app.api.BaseCallback
import com.elvelix.android.bean.HistoryResultBean
import com.elvelix.android.http.HttpResult
import app.util.ToastUtils

class HistoryLoadCallback(private val page: Int, private val fragment: UserCompetitionFragment) :
    BaseCallback<HistoryResultBean>() {
    override fun onSuccess(result: HttpResult) {
        val pagedBean = result as HistoryResultBean
        val page = pagedBean.datas
        val list = fragment.historyList
        val recyclerView = fragment.loadMoreRecyclerView
        val adapter = fragment.adapter

        // Here the local page is the returned data, while this.page is the requested page number.
        // 20 is the page size that loadHistory asks for.
        ToastUtils.handleLoadResult(page, this.page, 20, list, recyclerView, adapter, null)
    }

    override fun onFinished(success: Boolean, hasData: Boolean) {
        if (!success) {
            // Rolls back the load-more increment so the next scroll requests the same page again,
            // but only if no newer request has moved fragment.page.
            if (fragment.page == page) fragment.page = page - 1
            fragment.loadMoreRecyclerView.setLoadFinish(3)
        }
    }
}
