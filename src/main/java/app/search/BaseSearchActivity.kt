/*
 * Runs a paged keyword search over blog posts and shows the results in a two-column grid. The
 * search action, pull-to-refresh and the load-more footer all call loadData. loadData advances the
 * page counter and the request id, then enqueues the call that the subclass builds in requestPage.
 * The nested callback compares its captured id with the activity's latest one, so only the newest
 * request updates the list, the spinners, the footer and the empty and network-error pages.
 * EventBus registration spans onCreate to onDestroy.
 */
package app.search

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.MainHandler
import app.model.TextValue
import app.fencing.content.BlogAdapter
import app.util.DispatchTask
import app.ui.common.ActionClickListener
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.FencingBlogBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.LoadMoreHelperLayout
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call

/**
 * Base search page that lists blog posts page by page
 */

abstract class BaseSearchActivity : BaseActivity() {

    companion object {
        const val EMPTY_STATE: Int = 0
    }

    /**
     * Only the search action (first lambda below) copies the input text in here, so refresh and
     * load-more reuse the last submitted keyword rather than whatever is currently typed.
     */
    var keyword = ""
    /**
     * One-based page of the most recent request; a failed load-more rolls it back in the callback.
     */
    var currentPage = 1
    /**
     * Bumped once per enqueued request; callbacks carrying an older id are ignored.
     */
    var requestId = 1
    /**
     * Shared by reference with BlogAdapter, so it is mutated in place and followed by
     * notifyDataSetChanged.
     */
    val dataList = ArrayList<FencingBlogBean.Data>()
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var keywordInput: EditText
    lateinit var blogAdapter: BlogAdapter
    lateinit var loadMoreHelper: LoadMoreHelperLayout
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var historyView: SearchHistoryView

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_publish_search2)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener { loadData(true) }
        val areaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        areaLayout.setActivityBack(this)
        keywordInput = areaLayout.inputKeyView
        keywordInput.requestFocus()
        // Runs after keywordInput is bound but before blogAdapter, historyView and the other views
        // below are assigned, so an override must not touch those lateinit fields.
        initSearchConfig()
        areaLayout.setupSearchInput(R.string.search, { keyword = keywordInput.text.toString(); loadData(true) }, { loadData(true) })
        setupInsets(refreshLayout, areaLayout, areaLayout, refreshLayout)
        loadMoreHelper = refreshLayout.findViewById(R.id.load_more_helper_view)
        loadMoreHelper.setLoadMoreAction { loadData(false) }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The first callback records the current keyword in search history only when it is
        // non-blank; the second asks the load-more helper to show its footer.
        blogAdapter = BlogAdapter(this, dataList,
            { _, _ ->
                if (!keyword.isBlank()) {
                    historyView.addWord(keyword)
                }
            }, { loadMoreHelper.showFooterState() })
        recyclerView.adapter = blogAdapter
        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(ActionClickListener(5, this))
        progressLayout = findViewById(R.id.progress_layout)
        historyView = findViewById(R.id.search_history_layout)
        historyView.bindDataManager("search_publish", keywordInput, false)
    }

    abstract fun initSearchConfig()

    @Subscribe
    fun onDeleteBlog(event: TextValue) {
        MainHandler.handler.postDelayed(DispatchTask(this, 9, event), 500)
    }

    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A blank keyword clears the grid and stops the refresh spinner without any request. Otherwise
     * refresh restarts at page 1 and load-more advances. Example: currentPage 3 and requestId 7 on
     * load-more become 4 and 8; if page 4 fails, onFinished resets currentPage to 3, so the next
     * load-more asks for page 4 again.
     */
    fun loadData(refresh: Boolean) {
        val resultKey: String = keyword
        if (resultKey.isBlank()) {
            dataList.clear()
            blogAdapter.notifyDataSetChanged()
            refreshLayout.isRefreshing = false
            return
        }
        currentPage = if (refresh) 1 else currentPage + 1
        val page = currentPage
        val newRequestId = requestId + 1
        requestId = newRequestId
        // The full-screen progress view appears only for a first page; later pages rely on the
        // footer.
        if (page == 1) {
            progressLayout.visibility = View.VISIBLE
        }
        requestPage(page, resultKey).enqueue(SearchResultCallback(newRequestId, this, page))
    }

    /**
     * 请求数据
     * @param page 页码
     * @param key 关键词
     * @return 请求
     */
    abstract fun requestPage(page: Int, key: String): Call<FencingBlogBean>

    private class SearchResultCallback(
        val requestId: Int,
        val activity: BaseSearchActivity,
        val page: Int
    ) : BaseCallback<FencingBlogBean>() {

        override fun onFinished(success: Boolean, networkError: Boolean) {
            val owner = activity
            // Drops stale replies. Example: searching "a" sends id 2, then "b" sends id 3; when
            // the reply for id 2 arrives, 2 != 3 and nothing changes.
            if (requestId != owner.requestId) {
                return
            }
            if (page == 1) {
                owner.refreshLayout.isRefreshing = false
                owner.progressLayout.visibility = View.GONE
            } else {
                owner.loadMoreHelper.hideAll()
                if (!success) {
                    owner.currentPage = page - 1
                }
            }
            // The retry layout appears only for network errors and is hidden on every other
            // outcome, including non-network failures.
            owner.checkNetworkLayout.visibility = if (!networkError) View.INVISIBLE else View.VISIBLE
        }

        override fun onSuccess(httpResult: HttpResult) {
            httpResult as FencingBlogBean
            val fencingBlogBean = httpResult
            val owner = activity
            if (requestId == owner.requestId) {
                // A null datas list is treated as an empty page.
                val list = fencingBlogBean.datas ?: emptyList<FencingBlogBean.Data>()
                if (page == 1) {
                    owner.dataList.clear()
                }
                owner.dataList.addAll(list)
                // The empty page depends on the combined list, so an empty later page keeps
                // earlier results visible.
                owner.emptyDataPage.visibility = if (owner.dataList.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                owner.blogAdapter.notifyDataSetChanged()
                // A full page of 20 means more may follow: 20 items keep load-more enabled, while
                // 13 disable it.
                owner.loadMoreHelper.setIsHasMore(list.size >= 20)
            }
        }
    }

    /**
     * Back first hides the keyboard, then the history panel, and only then leaves the screen.
     */
    final override fun onBackPressed() {
        if (ToastUtils.isKeyboardShown(this)) {
            ToastUtils.hideKeyboard(this)
        } else if (historyView.visibility == View.VISIBLE) {
            historyView.visibility = View.INVISIBLE
        } else {
            super.onBackPressed()
        }
    }
}
