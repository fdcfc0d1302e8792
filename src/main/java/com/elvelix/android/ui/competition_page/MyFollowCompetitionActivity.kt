/*
 * Shows the competitions returned by getMyFollowEvent as a paged list, filtered by a search
 * keyword. onCreate sets up the search box, the list, the empty page, the network-error page and
 * the progress layout, then calls loadCompetitions(true). Each text edit also reloads from page 1.
 * loadCompetitions advances page and requestSeq, then enqueues a 20-item request with a
 * PageCallback that holds that sequence number and page. The callback ignores replies whose
 * sequence number is no longer the latest and rolls page back after a failed load-more; otherwise
 * it passes the data, items and the list views to ToastUtils.
 */
package com.elvelix.android.ui.competition_page

import app.ui.actions.ActionClickListener
import app.ui.actions.EditorActionHandler
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionBean
import com.elvelix.android.bean.CompetitionData
import com.elvelix.android.bean.GetMyFollowParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.competition.ui.CompetitionListAdapter
import app.competition.ui.MyFollowRefreshListener
import app.display.ClearButtonBinder
import app.display.EditTextBinder
import app.util.ToastUtils

/**
 * 我关注的赛事列表
 */
class MyFollowCompetitionActivity : BaseActivity() {

    companion object {
        const val NONE = 0
    }

    /**
     * Current search text, sent with every request and read live by the adapter through
     * keywordSupplier.
     */
    var keyword: String = ""
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Last requested page, counted from 1; advanced before each load-more and restored by
     * PageCallback if that load fails.
     */
    var page = 1
    /**
     * Raised once per request; a callback holding an older value is stale and does nothing, so a
     * slow reply for an earlier keyword can't overwrite newer results.
     */
    var requestSeq = 1
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var loadMoreAdapter: CompetitionListAdapter
    val items = ArrayList<CompetitionData>()

    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_follow_competition)
        refreshLayout = getRefreshLayoutByRes(R.string.follow_competition)!!.also {
            it.setOnRefreshListener(MyFollowRefreshListener(this))
        }

        findViewById<EditText>(R.id.input_key).apply {
            requestFocus()
            setHint(R.string.search_competition)
            ClearButtonBinder.bind(this, this@MyFollowCompetitionActivity.findViewById(R.id.clear))
            // Every edit updates the empty-page message and restarts from page 1; the new sequence
            // number makes any replies to earlier keywords be ignored.
            EditTextBinder.addTextChangedCallback(this) {
                keyword = text.toString()
                emptyDataPage.infoView.setText(if (keyword.isBlank()) R.string.follow_empty else R.string.search_data_empty)
                loadCompetitions(true)
            }
            setOnEditorActionListener(EditorActionHandler(EditorInfo.IME_ACTION_SEARCH, this, this@MyFollowCompetitionActivity))
        }

        //列表
        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        loadMoreAdapter = CompetitionListAdapter(this, items, keywordSupplier = { keyword })
        loadMoreAdapter.followFilterEnabled = false
        loadMoreRecyclerView.adapter = loadMoreAdapter
        loadMoreRecyclerView.setOnLoadMoreListener(MyFollowRefreshListener(this))

        // 空页
        emptyDataPage = refreshLayout.findViewById<EmptyDataPage2>(R.id.empty_page2).also{
            it.imageView.setImageResource(R.drawable.img_search_empty)
            it.infoView.apply {
                if(keyword.isBlank()){
                    setText(R.string.follow_empty)
                }else{
                    setText(R.string.search_data_empty)
                }
            }
        }

        // 网络异常页
        checkNetworkLayout = refreshLayout.findViewById<CheckNetworkLayout>(R.id.check_network).apply {
            this.btn.setOnClickListener(ActionClickListener(22, this@MyFollowCompetitionActivity))
        }

        // 加载中
        progressLayout = refreshLayout.findViewById<View>(R.id.progress_layout)

        // 加载数据
        loadCompetitions(true)
    }

    /**
     * 加载赛事
     */
    fun loadCompetitions(fromStart: Boolean) {
        // For example, with page 2 loaded a load-more asks for page 3, while a refresh or a new
        // keyword resets to 1.
        page = if (fromStart) 1 else page + 1
        val param = page
        // page and seq are captured now, so the callback compares against values that later
        // requests may change.
        val seq = ++requestSeq
        // Only first-page loads show the progress layout, and PageCallback hides it only for page
        // 1.
        if (param == 1) {
            progressLayout.visibility = View.VISIBLE
        }
        ApiConfig.apiService.getMyFollowEvent(GetMyFollowParam(keyword, page, 20)).enqueue(PageCallback(seq, this, param))
    }

    class PageCallback(private val requestSeq: Int, private val activity: MyFollowCompetitionActivity, private val page: Int) : BaseCallback<CompetitionBean>() {
        override fun onFinished(isSuccess: Boolean, isNetConnected: Boolean) {
            if (requestSeq != activity.requestSeq) return
            // A failed page 3 sets page back to 2, so the next load-more asks for 3 again; page 1
            // has nothing to roll back.
            if (!isSuccess && page > 1) activity.page = page - 1
            if (page == 1) {
                activity.progressLayout.visibility = View.GONE
            }
            ToastUtils.finishLoading(isSuccess, isNetConnected, activity.loadMoreRecyclerView, activity.refreshLayout, activity.checkNetworkLayout)
        }

        override fun onSuccess(result: HttpResult) {
            result as CompetitionBean
            // The cast throws if the result is not a CompetitionBean; stale replies are dropped
            // only after it.
            if (requestSeq != activity.requestSeq) return
            val datas = result.datas
            // The 20 here matches the page size sent in loadCompetitions.
            ToastUtils.handleLoadResult(datas, page, 20, activity.items, activity.loadMoreRecyclerView, activity.loadMoreAdapter, activity.emptyDataPage)

        }
    }
}
