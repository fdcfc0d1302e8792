/*
 * Shows a match report and a paged list of opponents for the regCode taken from stringParam. After
 * the views are bound, a delayed block starts the refresh spinner, requests the report through
 * MatchReportCallback and loads page 1 of opponents. loadOpponents asks for 20 rows at pageIndex,
 * and its callback passes the rows to ToastUtils.refreshList along with the opponents list. That
 * same list is read by the adapter and the item click handlers. Pull-to-refresh, load-more and
 * retry go to listener objects built from this activity and numeric codes.
 */
package com.elvelix.android.ui.match_analysis

import app.analysis.MatchAnalysisClickListener
import app.analysis.MatchReportCallback
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.coach.CallbackDispatcher
import com.elvelix.android.R
import com.elvelix.android.bean.OpponentListBean
import com.elvelix.android.bean.OpponentListParam
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage
import com.elvelix.android.widget.view_pager.CoordinatorView
import com.elvelix.android.widget.view_pager.RefreshTouchCoordinator
import com.google.android.material.appbar.AppBarLayout
import app.ui.common.ActionClickListener
import app.util.ToastUtils
import app.ixvenix.ListenerWrapper
import widget.loadmore.BaseRecyclerAdapter
import app.display.PriceFormatter
import app.display.setItemClick

class MatchAnalysisActivity : BaseActivity() {

    private lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var statAnalysisView: ContestStatAnalysisView

    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var adapter: OpponentAdapter

    private lateinit var emptyDataPage: EmptyDataPage

    private lateinit var checkNetworkLayout: CheckNetworkLayout

    @JvmField
    var regCode: String = ""
    /**
     * One-based page number. loadOpponents reads it but never changes it, so callers set it before
     * each request.
     */
    @JvmField
    var pageIndex: Int = 1
    /**
     * Backing list shared by the adapter, the view holders' click handlers and refreshList;
     * positions in the RecyclerView index straight into it.
     */
    private val opponents = ArrayList<OpponentListBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_analysis)

        regCode = stringParam

        // The non-null assertion throws during onCreate if no refresh layout is found for this
        // title resource.
        refreshLayout = getRefreshLayoutByRes(R.string.contest_analysis)!!
        refreshLayout.setOnRefreshListener(CallbackDispatcher(9, this))
        val coordinator = findViewById<CoordinatorView?>(R.id.coordinator_view)
        val appBarLayout = findViewById<AppBarLayout?>(R.id.appbar_layout)
        // Built only for its effect of linking the refresh layout with the app bar; the instance
        // is not kept.
        RefreshTouchCoordinator(refreshLayout, coordinator, appBarLayout)

        val statAnalysis = findViewById<View?>(R.id.stat_analysis)
        statAnalysis.setOnClickListener(ActionClickListener(19, this))

        statAnalysisView = findViewById(R.id.stat_analysis_info)

        val opponentSearch = findViewById<View?>(R.id.search_opponent)
        opponentSearch.setOnClickListener(MatchAnalysisClickListener(this, 0))

        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = OpponentAdapter(this)
        loadMoreRecyclerView.adapter = adapter
        loadMoreRecyclerView.setOnLoadMoreListener(ListenerWrapper(27, this))

        val emptyPage = findViewById<EmptyDataPage?>(R.id.empty_page)
        emptyDataPage = emptyPage
        emptyPage.setTopDividerDip(120)
        emptyPage.setInfo(R.string.match_data_empty)

        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.getBtn().setOnClickListener(MatchAnalysisClickListener(this, 1))

        // Runs after every lateinit field above is set, since the callbacks touch refreshLayout,
        // the list and the status views.
        runDelayed {
            refreshLayout.setRefreshing(true)
            ApiConfig.apiService.getFencingReport(RegisterCodeParam2(regCode))
                .enqueue(MatchReportCallback(this))
            // Reset to 1 before the load so this first request fetches the start of the list.
            pageIndex = 1
            this.loadOpponents()
        }
    }

    fun formatWinRatio(str: String?): String {
        return PriceFormatter.twoDecimal.format(100 * (str?.toDouble() ?: 0.0)) + "%"
    }

    fun loadOpponents() {
        // Requests a page of 20 opponents for regCode, with an empty string as the second
        // argument.
        ApiConfig.apiService.getOpponentList(OpponentListParam(regCode, "", pageIndex, 20))
            .enqueue(object : BaseCallback<OpponentListBean>() {
                override fun onFinished(isNetworkError: Boolean, isSuccess: Boolean) {
                    // finishLoading gets both outcome flags and the refresh, load-more and
                    // network-error views, and settles their state after every response.
                    ToastUtils.finishLoading(isNetworkError, isSuccess, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
                }

                override fun onSuccess(result: HttpResult) {
                    // The cast assumes the response is an OpponentListBean; any other HttpResult
                    // would throw ClassCastException.
                    result as OpponentListBean
                    ToastUtils.refreshList(result.datas, opponents, loadMoreRecyclerView, adapter, emptyDataPage)
                }
            })
    }

    /**
     * Inner class so its click handlers can read the activity's opponents list and regCode.
     */
    inner class OpponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val countView: TextView
        val winCountView: TextView
        val winRatioView: TextView
        val winScoreView: TextView

        init {
            nameView = itemView.findViewById<TextView>(R.id.item_opponent)
            countView = itemView.findViewById<TextView>(R.id.item_contest_count)
            winCountView = itemView.findViewById<TextView>(R.id.item_win_count)
            winRatioView = itemView.findViewById<TextView>(R.id.item_win_ratio)
            winScoreView = itemView.findViewById<TextView>(R.id.item_win_score)

            // A tap on the name opens UserHomepageActivity with the opponent's regcode. Items
            // whose regcode is null ignore the tap.
            setItemClick(
                0,
                nameView,
                this,
                opponents
            ) { _: Int, data: OpponentListBean.Data ->
                val regCode = data.regcode
                if (regCode != null) {
                    this@MatchAnalysisActivity.openActivityWithParam(
                        UserHomepageActivity::class.java,
                        regCode
                    )
                }
            }

            // A tap anywhere else on the row opens OpponentDetailActivity with this activity's
            // regCode, the opponent's regcode and the name, or "" when the name is null.
            setItemClick(
                0,
                itemView,
                this,
                opponents
            ) { _: Int, data: OpponentListBean.Data ->
                val regCode = data.regcode
                if (regCode != null) {
                    this@MatchAnalysisActivity.launchActivity(
                        OpponentDetailActivity::class.java,
                        this@MatchAnalysisActivity.regCode,
                        regCode,
                        data.name ?: ""
                    )
                }
            }
        }
    }

    inner class OpponentAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            // The adapter's row count is the size of opponents, so refreshList must change that
            // list before the adapter is notified.
            return opponents.size
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return OpponentViewHolder(
                inflater.inflate(
                    R.layout.item_opponent_analysis,
                    parent, false
                )
            )
        }

        override fun onBindDataViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Other holder types are skipped. Fields are shown as received, except VM, which goes
            // through formatWinRatio.
            if (viewHolder is OpponentViewHolder) {
                val data = opponents[position]

                viewHolder.nameView.text = data.name
                viewHolder.countView.text = data.count
                viewHolder.winCountView.text = data.wincount
                viewHolder.winRatioView.text = formatWinRatio(data.VM)
                viewHolder.winScoreView.text = data.diff
            }
        }
    }

    companion object {
        const val initialValue = 0
        const val DEFAULT_PAGE = 0
    }
}
