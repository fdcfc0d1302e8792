/*
 * Shows one opponent's paged match records for an event in a pull-to-refresh list. onCreate reads
 * the opponent and event codes from the launch parameters, wires refresh, load-more and retry to
 * loadDetails, then starts the first load after a delay. Each loadDetails call captures the page
 * number and loadGeneration when it is sent, and its callbacks drop the response once a refresh
 * has bumped the generation. DetailAdapter binds rows straight from the shared datas list, which
 * the load-result helper fills.
 */
package com.elvelix.android.ui.match_analysis

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.OpponentDetailBean
import com.elvelix.android.bean.OpponentDetailParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter

class OpponentDetailActivity : BaseActivity() {

    companion object {

        const val INITIAL_PAGE = 0
        const val sportType = 0
    }

    lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView

    lateinit var adapter: DetailAdapter

    lateinit var emptyDataPage2: EmptyDataPage2

    lateinit var checkNetworkLayout: CheckNetworkLayout

    private var opponentRegCode = ""

    private var eventCode = ""

    /**
     * Next page to request. It starts at 1, pull-to-refresh resets it to 1, and load-more advances
     * it before the request is sent.
     */
    @JvmField
    var pageNumber = 1

    val datas = ArrayList<OpponentDetailBean.Data>()

    /**
     * Only pull-to-refresh bumps this counter. A response whose captured value no longer matches
     * is ignored, so a late reply to an earlier request cannot overwrite the refreshed list.
     */
    private var loadGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intentParams
        opponentRegCode = params.stringParam1
        eventCode = params.stringParam2
        setContentView(R.layout.activity_opponent_detail)
        refreshLayout = this.getRefreshLayout(params.stringParam3)!!
        refreshLayout.setOnRefreshListener {
            // The counter is bumped first so that any request still in flight counts as stale
            // before the page-1 request goes out.
            loadGeneration++
            pageNumber = 1
            loadDetails()
        }
        loadMoreRecyclerView = findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DetailAdapter(this)
        loadMoreRecyclerView.adapter = adapter
        loadMoreRecyclerView.setOnLoadMoreListener {
                // Load-more leaves loadGeneration unchanged, so it does not cause a page-1 request
                // still in flight to be discarded.
                pageNumber++
                loadDetails()
        }
        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener {
            // Retry reloads whatever page pageNumber currently points at, without resetting it.
            loadDetails()
        }
        this.runDelayed {
            // The spinner is turned on by hand because calling loadDetails directly does not go
            // through the refresh listener.
            refreshLayout.setRefreshing(true)
            loadDetails()
        }
    }

    fun loadDetails() {
        // Page and generation are copied now because the callback runs later, after pageNumber or
        // loadGeneration may have changed. The page size is fixed at 10 both in the request and in
        // the result handling.
        val page = pageNumber
        val generation = loadGeneration
        ApiConfig.apiService.getOpponentDetail(OpponentDetailParam(opponentRegCode, eventCode, page, 10))
            .enqueue(object : BaseCallback<OpponentDetailBean>() {
                override fun onSuccess(result: HttpResult) {
                    if (generation != loadGeneration) return
                    result as OpponentDetailBean
                    val itemList = result.datas
                    ToastUtils.handleLoadResult(itemList, page, 10, datas, loadMoreRecyclerView, adapter, emptyDataPage2)
                }

                override fun onFinished(hasData: Boolean, hasError: Boolean) {
                    // Stale requests also skip finishLoading, so they cannot stop the spinner or
                    // show the network page for the newer load.
                    if (generation != loadGeneration) return
                    ToastUtils.finishLoading(hasData, hasError, loadMoreRecyclerView, refreshLayout,checkNetworkLayout)
                }
            })
    }

    private inner class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val resultView = view.findViewById<TextView>(R.id.match_results1)

        val scoreView = view.findViewById<TextView>(R.id.match_results2)

        val opponentNameView = view.findViewById<TextView>(R.id.name1)

        val eventNameView = view.findViewById<TextView>(R.id.name2)

        val dateView = view.findViewById<TextView>(R.id.date)
    }

    inner class DetailAdapter(context: Context)
        : BaseRecyclerAdapter(context) {

        override fun getDataCount(): Int {
            return datas.size
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DetailViewHolder) {
                val data = datas[position]
                val wintag = data.wintag
                // Only the exact string "1" counts as a win. Any other value, including null,
                // shows a defeat.
                if (wintag == "1") {
                    holder.resultView.apply {
                        setTextColor(0xFFE41B1B.toInt())
                        setText(R.string.win)
                    }
                    // The V marks the winning side: with pointA 3 and pointB 1, wintag "1" gives
                    // "V3 - 1" and any other wintag gives "3 - V1".
                    holder.scoreView.text = "V${data.pointA} - ${data.pointB}"
                } else {
                    holder.resultView.apply {
                        setTextColor(0xFF29AB97.toInt())
                        setText(R.string.defeat)
                    }
                    holder.scoreView.text = "${data.pointA} - V${data.pointB}"
                }
                holder.opponentNameView.text = data.sportname
                holder.eventNameView.text = data.eventname
                holder.dateView.text = data.sporttime
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_opponent_detail, parent, false)
            return DetailViewHolder(view)
        }
    }
}
