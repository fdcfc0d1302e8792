/*
 * Searches opponents by typed name within one sport and lists them with match counts, wins, win
 * ratio and score difference. A search action stores the keyword and calls loadOpponents(true),
 * while load-more calls it with false. Every call advances pageNumber and requestSeq before
 * sending. Callbacks compare their captured sequence with requestSeq, so only the most recent
 * request updates the list and spinners. Tapping a row's name opens the user homepage and tapping
 * elsewhere on the row opens OpponentDetailActivity; both record the keyword in search history.
 */
package com.elvelix.android.ui.match_analysis

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.PriceFormatter
import app.display.setItemClick
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.OpponentListBean
import com.elvelix.android.bean.OpponentListParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import widget.loadmore.BaseRecyclerAdapter

class SearchOpponentActivity : BaseActivity() {

    companion object {

        const val FIRST_PAGE = 0
        const val resultCode = 0
    }

    lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var inputNameView: EditText

    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView

    lateinit var adapter: OpponentAdapter

    lateinit var emptyDataPage2: EmptyDataPage2

    lateinit var checkNetworkLayout: CheckNetworkLayout

    lateinit var progressLayout: View

    lateinit var historyView: SearchHistoryView

    /**
     * Only the two search-input callbacks update this value. Refresh, load-more and retry reuse
     * the last stored value even if the input text has changed since.
     */
    @JvmField var keyword = ""

    private var sportId = ""

    /**
     * Last page requested. A refresh resets it to FIRST_PAGE and every load then increments it, so
     * the first request asks for page 1.
     */
    private var pageNumber = 1

    /**
     * Every request, refresh or load-more, increments this counter. Any newer request therefore
     * makes older responses stale, including a pending refresh overtaken by a load-more.
     */
    var requestSeq = 1

    @JvmField val opponents = ArrayList<OpponentListBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_opponent)
        sportId = stringParam
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener {
            loadOpponents(true)
        }
        val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        inputNameView = topWhiteAreaLayout.inputKeyView
        inputNameView.requestFocus()
        topWhiteAreaLayout.setupSearchInput(R.string.search_opponent,
            { //search
                keyword = inputNameView.text.toString()
                loadOpponents(true)
                ToastUtils.hideSoftInput(inputNameView)
            },
            {
                // This second callback stores the keyword and records it in history but starts no
                // load.
                keyword = inputNameView.text.toString()
                ToastUtils.hideSoftInput(inputNameView)
                historyView.addWord(keyword)
            })
        setupInsets(refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, refreshLayout)
        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = OpponentAdapter(this)
        loadMoreRecyclerView.adapter = adapter
        loadMoreRecyclerView.setOnLoadMoreListener {
                loadOpponents(false)
        }
        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener {
            loadOpponents(true)
        }
        progressLayout = findViewById(R.id.progress_layout)
        historyView = findViewById(R.id.search_history_layout)
        historyView.bindDataManager("search_opponent", inputNameView, false)
    }

    fun loadOpponents(isRefresh: Boolean) {
        // A blank or whitespace-only keyword sends nothing. The spinner is stopped here because a
        // pull-to-refresh may already have started it.
        if (keyword.isBlank()) {
            refreshLayout.setRefreshing(false)
            return
        }
        if (isRefresh) {
            pageNumber = FIRST_PAGE
        }
        // Example: a refresh sets pageNumber to 0 and then 1, and requests page 1. The next
        // load-more requests page 2, and so on, 20 results per page.
        pageNumber++
        val page = pageNumber
        // The progress view is shown only for first-page requests, and the onFinished of that same
        // request hides it again.
        if (page == FIRST_PAGE + 1) {
            progressLayout.visibility = View.VISIBLE
        }
        requestSeq++
        val seq = requestSeq
        ApiConfig.apiService.getOpponentList(OpponentListParam(sportId, keyword, page, 20))
            .enqueue(object : BaseCallback<OpponentListBean>() {

                override fun onSuccess(result: HttpResult) {
                    result as OpponentListBean
                    // Responses from superseded requests are ignored so they cannot overwrite the
                    // list filled by a newer request.
                    if (seq == requestSeq) {
                        val itemList = result.datas
                        ToastUtils.refreshList(itemList, opponents, loadMoreRecyclerView, adapter, emptyDataPage2)
                    }
                }

                override fun onFinished(hasData: Boolean, hasError: Boolean) {
                    // A stale request also skips the finishing steps, leaving the progress view
                    // and spinners to the newest request.
                    if (seq != requestSeq) {
                        return
                    }
                    if (page == FIRST_PAGE + 1) {
                        progressLayout.visibility = View.GONE
                    }
                    ToastUtils.finishLoading(hasData, hasError, loadMoreRecyclerView, refreshLayout,checkNetworkLayout)
                }
            })
    }

    private inner class OpponentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val opponentNameView = view.findViewById<TextView>(R.id.item_opponent)

        val contestCountView = view.findViewById<TextView>(R.id.item_contest_count)

        val winCountView = view.findViewById<TextView>(R.id.item_win_count)

        val winRatioView = view.findViewById<TextView>(R.id.item_win_ratio)

        val winScoreView = view.findViewById<TextView>(R.id.item_win_score)

        init {
            // Tapping the name opens the opponent's homepage. If the row's regcode is null, the
            // tap does nothing and records no history.
            setItemClick(0, opponentNameView, this, opponents) { _, data ->
                data.regcode?.let { regCode ->
                    openActivityWithParam(UserHomepageActivity::class.java, regCode)
                    historyView.addWord(keyword)
                }
            }
            // Tapping anywhere else on the row opens the match detail, passing sportId, the
            // opponent code and the name, or an empty name when it is null.
            setItemClick(0, view, this, opponents) { _, data ->
                data.regcode?.let { opponentCode ->
                    launchActivity(OpponentDetailActivity::class.java,
                        sportId, opponentCode, data.name ?: "")
                    historyView.addWord(keyword)
                }
            }
        }
    }

    inner class OpponentAdapter(context: Context) : BaseRecyclerAdapter(context) {

        override fun getDataCount(): Int {
            return opponents.size
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OpponentViewHolder) {
                val data = opponents[position]
                holder.opponentNameView.text = data.name
                holder.contestCountView.text = data.count
                holder.winCountView.text = data.wincount
                val vm = data.VM
                // VM is scaled by 100, so 0.625 becomes 62.5 before two-decimal formatting and the
                // % sign. A null VM is shown as zero.
                val ratio = if (vm != null) vm.toDouble() * 100 else 0.0
                val percent = PriceFormatter.twoDecimal.format(ratio) + "%"
                holder.winRatioView.text = percent
                holder.winScoreView.text = data.diff
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_opponent_analysis, parent, false)
            return OpponentViewHolder(view)
        }
    }
}
