/*
 * Base screen for a two-column staggered list of blog posts, with pull-to-refresh and load-more
 * paging. Subclasses supply the title and build the Retrofit call for a page, and they may swap
 * the layout. onCreate wires the views and starts the first load after a delay; each loadData
 * moves page and enqueues a BlogListCallback that remembers the page it asked for. The callback
 * rolls page back on failure, stops the matching indicator and merges results into dataList, which
 * the adapter shows. Any TextValue event on the default EventBus reloads from page 1 after 500 ms,
 * and the subscription lasts from onCreate until onDestroy.
 */
package blog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.BaseCallback
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.bean.FencingBlogBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.LoadMoreHelperLayout
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.fencing.content.BlogAdapter
import app.display.MainHandler
import app.model.TextValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call

/**
 * 发表列表页
 */
abstract class BlogListActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var adapter: BlogAdapter

    lateinit var loadMoreHelperView: LoadMoreHelperLayout

    lateinit var emptyDataPage: EmptyDataPage2

    lateinit var checkNetworkLayout: CheckNetworkLayout

    /**
     * 1-based page last requested; the callback steps it back when a later page fails.
     */
    var page: Int = 1
    @JvmField
    val dataList = ArrayList<FencingBlogBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any view is set up, and unregistered in onDestroy.
        EventBus.getDefault().register(this)

        // Called before any findViewById, so an override must provide a layout with the same ids.
        setLayout()

        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            loadData(true)
        })

        val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        topWhiteAreaLayout.setTitle(getPageTitle())
        setupInsets(
            refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, refreshLayout
        )

        loadMoreHelperView = refreshLayout.findViewById(R.id.load_more_helper_view)
        loadMoreHelperView.setLoadMoreAction {
            loadData(false)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView!!.setLayoutManager(
            StaggeredGridLayoutManager(
                2, LinearLayoutManager.VERTICAL
            )
        )
        // The adapter receives dataList itself, so it shows the callback's changes after
        // notifyDataSetChanged; item clicks are ignored, and the second callback shows the
        // load-more footer.
        adapter = BlogAdapter(
            this,
            dataList,
            { _: Int, _: FencingBlogBean.Data -> },
            { loadMoreHelperView.showFooterState() })
        recyclerView.setAdapter(adapter)

        emptyDataPage = findViewById<EmptyDataPage2>(R.id.empty_page2)
        emptyDataPage.infoView.setText(R.string.empty_data1)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)

        checkNetworkLayout = findViewById<CheckNetworkLayout>(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener { v: View? ->
            loadData(true)
            refreshLayout.setRefreshing(true)
        }

        // The first page loads after a delay, with the refresh spinner shown until the callback
        // stops it.
        runDelayed {
            loadData(true)
            refreshLayout.setRefreshing(true)
        }
    }

    @Subscribe
    fun onDeleteBlog(event: TextValue) {
        // Reloads 500 ms later on the main handler; every TextValue posted to the default bus
        // triggers this, not only deletions.
        MainHandler.handler.postDelayed(object : Runnable {
            override fun run() {
                loadData(true)
            }
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    open fun setLayout() {
        setContentView(R.layout.activity_publish_list)
    }

    abstract fun getPageTitle(): String?

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        // The subclass builds the call for the new page, and the callback captures that page
        // number.
        val requestCall: Call<FencingBlogBean> = createRequest(page)

        requestCall.enqueue(BlogListCallback(page, this))
    }

    abstract fun createRequest(page: Int): Call<FencingBlogBean>

    private class BlogListCallback(
        private val page: Int,
        private val activity: BlogListActivity
    ) : BaseCallback<FencingBlogBean?>() {

        override fun onFinished(isSuccessful: Boolean, resultIsNotNull: Boolean) {
            // Rolls page back only if this failed page is still the latest one; e.g. if page 3
            // fails while page is 3, page becomes 2, but if a refresh has already reset page to 1,
            // it stays 1.
            if (!isSuccessful && page > 1 && activity.page == page) activity.page = page - 1
            if (page == 1) {
                activity.refreshLayout.setRefreshing(false)
            } else {
                activity.loadMoreHelperView.hideAll()
            }

            activity.checkNetworkLayout.visibility = if (resultIsNotNull) View.VISIBLE else View.INVISIBLE
        }

        override fun onSuccess(result: HttpResult?) {
            val list = (result as FencingBlogBean).datas ?: emptyList()

            // A first page replaces the list; later pages are appended.
            if (page == 1) activity.dataList.clear()

            activity.dataList.addAll(list)

            activity.emptyDataPage.visibility = if (activity.dataList.isEmpty()) View.VISIBLE else View.INVISIBLE

            activity.adapter.notifyDataSetChanged()

            // More pages are assumed only while a page comes back full at 20 items; e.g. 20 items
            // keep load-more on, while 13 turn it off.
            activity.loadMoreHelperView.setIsHasMore(list.size >= 20)
        }
    }
}
