/*
 * Keeps the paging state, views and message list shared by a message-list screen, and loads one
 * page of twenty messages per call. A subclass must assign every lateinit view and the adapter
 * before loadData is reached. A successful response records the requested page and hands the data,
 * list, adapter and empty page to ToastUtils.handleLoadResult. The finish callback passes the
 * refresh and network-error views to ToastUtils.finishLoading.
 */
package app.video.notify

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import com.elvelix.android.bean.MessageParam
import com.elvelix.android.bean.SystemMessageBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

abstract class MessageListFragment : BaseFragment() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: BaseRecyclerAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    var afterReadCallback: (() -> Unit)? = null
    /**
     * Sent as the first MessageParam value with every request; subclasses set it before their
     * first load.
     */
    var readFlag = "0"
    // Pages are counted from 1
    var pageIndex = 1
    val messages = ArrayList<SystemMessageBean.Data>()

    fun loadData(reset: Boolean) {
        // Skips the request while the fragment is not attached, before any view is touched.
        if (!isAdded) return
        if (!refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = true
        }
        // A reset asks for page 1; otherwise the next page after the last loaded one, so pageIndex
        // 3 requests page 4.
        val currentPage = if (reset) 1 else pageIndex + 1

        ApiConfig.errorHandler.getVideoMessage(MessageParam(readFlag, currentPage, 20)).enqueue(object : BaseCallback<SystemMessageBean>() {
            public override fun onSuccess(bean: HttpResult) {
                // pageIndex advances only on success, so a failed load-more asks for the same page
                // again next time.
                pageIndex = currentPage
                val data = (bean as SystemMessageBean).datas
                ToastUtils.handleLoadResult(data, currentPage, 20, messages, loadMoreRecyclerView, adapter, emptyDataPage2)
            }

            override fun onFinished(showUi: Boolean, statusError: Boolean) {
                ToastUtils.finishLoading(showUi, statusError, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }
        })
    }
}
