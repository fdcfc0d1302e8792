/*
 * Pages through getFollowBlogs results, 20 at a time, into a two-column staggered grid backed by
 * the blogs list. Pull-to-refresh, the network-check button, the adapter's retry action and the
 * first load all call loadBlogs(true), which restarts at page 1. The load-more view calls
 * loadBlogs(false) for the next page. Each response either replaces or extends blogs, then shows
 * or hides the empty page.
 */
package app.fencing.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import com.elvelix.android.R
import com.elvelix.android.bean.FencingBlogBean
import com.elvelix.android.bean.SearchParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.LoadMoreHelperLayout
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout

class FollowFragment : BaseFragment() {

    companion object {

        const val DEFAULT_PAGE = 0
    }

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var adapter: BlogAdapter
    lateinit var loadMoreHelperView: LoadMoreHelperLayout
    lateinit var emptyDataPage: View

    lateinit var checkNetworkLayout: CheckNetworkLayout

    /**
     * One-based number of the last requested page.
     */
    var pageIndex = 1

    /**
     * The same list object is passed to BlogAdapter, so it is changed in place and the adapter
     * notified after each change.
     */
    val blogs = ArrayList<FencingBlogBean.Data>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_fencing_content_follow, container, false)
        val refreshLayout = view as SwipeRefreshLayout
        this.refreshLayout = refreshLayout
        refreshLayout.setOnRefreshListener { loadBlogs(true) }
        val loadMoreHelperView = refreshLayout.findView<LoadMoreHelperLayout>(R.id.load_more_helper_view)
        this.loadMoreHelperView = loadMoreHelperView
        loadMoreHelperView.setLoadMoreAction { loadBlogs(false) }

        val recyclerView = refreshLayout.findView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = BlogAdapter(requireContext(), blogs, null) { loadBlogs(true) }
        recyclerView.adapter = adapter

        emptyDataPage = refreshLayout.findView<View>(R.id.empty_data_page)
        checkNetworkLayout = refreshLayout.findView<CheckNetworkLayout>(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener { loadBlogs(true) }
        checkNetworkLayout.setBottomWeight(1)
        // The first load shows the refresh spinner, which onFinished stops because this is a
        // page-1 request.
        runWhenAdded {
            refreshLayout.isRefreshing = true
            loadBlogs(true)
        }
        return refreshLayout
    }

    fun loadBlogs(refresh: Boolean) {
        if (refresh) {
            pageIndex = 1
        } else {
            pageIndex ++
        }
        // Copied so the callbacks use this request's page, even if pageIndex moves on before the
        // response arrives.
        val page = pageIndex
        val searchParam = SearchParam("", page, 20)
        ApiConfig.dispatcher.getFollowBlogs(searchParam).enqueue(object : BaseCallback<FencingBlogBean?>() {

            override fun onFinished(showErrors: Boolean, useResultMessage: Boolean) {
                // Page-1 requests end the pull-to-refresh spinner; later pages only hide the
                // load-more indicator.
                if (page == 1) {
                    refreshLayout.isRefreshing = false
                } else {
                    loadMoreHelperView.hideAll()
                }
            }

            override fun onSuccess(result: HttpResult) {
                val data = result as FencingBlogBean
                // A null list counts as empty. For example, a page-1 response with no data clears
                // blogs and shows the empty page.
                val datas = data.datas ?: emptyList()
                // A refresh replaces the list; later pages append to it.
                if (page == 1) {
                    blogs.clear()
                }
                blogs.addAll(datas)
                adapter.notifyDataSetChanged()

                // A full page of 20 means more may follow
                loadMoreHelperView.setIsHasMore(datas.size >= 20)
                emptyDataPage.visibility = if (blogs.isNotEmpty()) View.INVISIBLE else View.VISIBLE
            }
        })
    }
}
