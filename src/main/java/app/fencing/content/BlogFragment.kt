/*
 * Hosts the blog feed: a swipe-to-refresh layout around a two-column staggered grid, a load-more
 * helper and a network check view. Swipe refresh, the retry button, the helper's load action and
 * the initial run-when-added action all lead into loadBlogs. loadBlogs fetches 20 items per page
 * into blogList, which the adapter reads directly. A TextValue event on the default EventBus
 * triggers a delayed refresh while the view exists.
 */
package app.fencing.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.MainHandler
import app.model.TextValue
import com.elvelix.android.R
import com.elvelix.android.bean.FencingBlogBean
import com.elvelix.android.bean.SearchParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.LoadMoreHelperLayout
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BlogFragment : BaseFragment() {
    companion object {
        @JvmField
        val DEFAULT_STATE: Int = 0
    }

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var adapter: BlogAdapter
    lateinit var loadMoreHelperView: LoadMoreHelperLayout
    lateinit var checkNetworkLayout: CheckNetworkLayout
    /**
     * Last requested page number, starting at 1; loadBlogs changes it before sending and may roll
     * it back on failure.
     */
    var page = 1
    @JvmField
    val blogList = ArrayList<FencingBlogBean.Data>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        refreshLayout = inflater.inflate(R.layout.fragment_fencing_content_find, container, false)
                as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener { loadBlogs(true) }

        loadMoreHelperView = refreshLayout.findViewById(R.id.load_more_helper_view)
        loadMoreHelperView.setLoadMoreAction(BlogLoadMoreAction(this))
        val recyclerView: RecyclerView = refreshLayout.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The adapter's load-more slot gets the action that only switches the helper to its footer
        // state; fetching is wired to the helper through BlogLoadMoreAction.
        adapter = BlogAdapter(requireContext(), blogList, null,
            BlogLoadMoreRetryAction(this))
        recyclerView.adapter = adapter

        checkNetworkLayout = refreshLayout.findViewById<CheckNetworkLayout>(R.id.check_network).apply {
            btn.setOnClickListener { loadBlogs(true) }
            setBottomWeight(1)
        }
        runWhenAdded(BlogRefreshAction(this))
        return refreshLayout
    }

    fun loadBlogs(refresh: Boolean) {
        if (refresh){
            page = 1
        } else {
            page += 1
        }
        // Captured per request, so both callbacks know which page they answer even if page changes
        // before the response arrives.
        val currentPage = page
        ApiConfig.dispatcher.getBlogs(SearchParam("", currentPage, 20))
            .enqueue(object : BaseCallback<FencingBlogBean>() {
                override fun onSuccess(result: HttpResult) {
                    val dataList = (result as FencingBlogBean).datas ?: emptyList()
                    // Page 1 replaces the list contents, while later pages append to them.
                    if (currentPage == 1){
                        blogList.clear()
                    }
                    blogList.addAll(dataList)
                    adapter.notifyDataSetChanged()
                    // A full page of 20 means more may follow; a shorter page ends paging.
                    loadMoreHelperView.setIsHasMore(dataList.size >= 20)
                }

                override fun onFinished(success: Boolean, hasNetwork: Boolean) {
                    // Undoes the increment only if no later call has moved page. For example, a
                    // failed page 3 resets page to 2 so the next load asks for 3 again, while a
                    // refresh that set page to 1 in the meantime is left alone.
                    if (!success && currentPage > 1 && page == currentPage) page = currentPage - 1
                    if (currentPage == 1){
                        refreshLayout.isRefreshing = false
                    } else {
                        loadMoreHelperView.hideAll()
                    }
                    checkNetworkLayout.visibility = if (hasNetwork) View.VISIBLE else View.INVISIBLE
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here pairs with unregistering in onDestroyView, so events are delivered only
        // while the view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Subscribe
    fun onDeleteBlog(event: TextValue) {
        // Any TextValue event triggers a refresh half a second later through the main handler.
        MainHandler.handler.postDelayed({ loadBlogs(true) }, 500)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
