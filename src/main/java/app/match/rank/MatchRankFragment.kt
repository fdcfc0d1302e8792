/*
 * Loads a ranking list page by page from the group rank API, filtered by name, level, region, type
 * and a search keyword, and shows it with swipe-to-refresh, load-more, an empty page and a
 * no-network page. Pull-to-refresh, the IME search action, the retry button, typing in the search
 * box and the first load all call loadData(true), which restarts at page 1. Scrolling to the end
 * calls loadData(false) for the next page. RankPageCallback passes each response into the shared
 * datas list, which RankAdapter binds from. createContentView must run before any load, because
 * the callbacks use its lateinit views.
 */
package app.match.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.ClearButtonBinder
import app.display.EditTextBinder
import app.display.PriceFormatter
import app.display.highlightWithColor
import app.display.setItemClick
import app.display.startActivityWithParam
import app.util.ToastUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GroupRankBean
import com.elvelix.android.bean.GroupRankParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter

class MatchRankFragment : BaseFragment() {

    /**
     * Internal so that RefreshHandler and SearchTextChangeHandler can show the spinner before they
     * reload.
     */
    internal lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    /**
     * Set to true only as the last step of createContentView, after every lateinit view and the
     * adapter have been assigned.
     */
    var initialized = false

    private lateinit var adapter: RankAdapter
    private lateinit var emptyDataPage: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout

    /*
    参数
     */
    private var nameFilter = ""
    /**
     * Delegated to nameFilter through a property reference, so writing matchId changes the value
     * sent first in every GroupRankParam.
     */
    var matchId by this::nameFilter
    var regionFilter = "" //区域名称
    var levelFilter = "" //水平
    var typeFilter = "" //类型
    /**
     * Set by SearchTextChangeHandler and by the IME search action; it is also the text highlighted
     * in each bound name.
     */
    internal var keyword = "" //关键字搜索

    /**
     * Page number of the latest request: 1 after a refresh, and one more for each load-more.
     */
    private var page = 1
    /**
     * Filled by ToastUtils.handleLoadResult and read by the adapter and the row click handler, so
     * positions in the list match adapter positions.
     */
    private val datas = ArrayList<GroupRankBean.Data>()


    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val rootView =
            inflater.inflate(R.layout.fragment_match_rank, parent, false) as SwipeRefreshLayout
        this.refreshLayout = rootView
        // A pull gesture reloads from page 1 with the current filters and keyword.
        refreshLayout.setOnRefreshListener { loadData(true) }
        val countryEditor = rootView.findViewById<EditText>(R.id.search_area)
        ClearButtonBinder.bind(countryEditor, rootView.findViewById(R.id.clear))
        // Every text change is passed to SearchTextChangeHandler, which stores it as the keyword
        // and reloads.
        EditTextBinder.bind(countryEditor, SearchTextChangeHandler(this))
        // Pressing the keyboard's search key copies the text into keyword and reloads. Returning
        // true consumes the action, and false leaves other actions to the default handling.
        countryEditor.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = countryEditor.text.toString()
                refreshLayout.isRefreshing = true
                loadData(true)
                true
            } else {
                false
            }
        }
        loadMoreRecyclerView = rootView.findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = RankAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        // Reaching the end of the list requests the page after the current one.
        loadMoreRecyclerView.setOnLoadMoreListener { loadData(false) }
        emptyDataPage = rootView.findViewById(R.id.empty_page2)
        emptyDataPage.infoView.setText(R.string.empty_data1)
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        // The retry button on the no-network page shows the spinner and reloads from page 1.
        checkNetworkLayout.btn.setOnClickListener {
            refreshLayout.isRefreshing = true
            loadData(true)
        }
        // The first load is handed to runWhenAdded as a RefreshHandler, which shows the spinner
        // and loads page 1.
        runWhenAdded(
            RefreshHandler(this)
        )
        initialized = true
        return rootView
    }



    /**
     * Works out the page, then sends one request. For example, loadData(true) sends page 1, and
     * two later loadData(false) calls send pages 2 and 3. Each request asks for 20 rows, which
     * must match the 20 passed to handleLoadResult.
     */
    fun loadData(isRefresh: Boolean) {
        page = if (isRefresh) 1 else page + 1
        val param = GroupRankParam(
            nameFilter,
            page,
            20,
            levelFilter,
            regionFilter,
            typeFilter,
            keyword
        )
        // The callback keeps the page number of this request, so a response can be matched against
        // the fragment's current page.
        ApiConfig.apiService
            .getGroupResult(param)
            .enqueue(
                RankPageCallback(page, this)
            )
    }

    /**
     * ViewHolder
     */
    inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.rank)

        val name: TextView = itemView.findViewById(R.id.name)
        val upgrade: TextView = itemView.findViewById(R.id.upgrade)
        val unit: TextView = itemView.findViewById(R.id.unit)
        val winRatio: TextView = itemView.findViewById(R.id.win_ratio)
        val matchCount: TextView = itemView.findViewById(R.id.match_count)

        val netWin: TextView = itemView.findViewById(R.id.net_win)
        val hit: TextView = itemView.findViewById(R.id.hit)
        val beingHit: TextView = itemView.findViewById(R.id.being_hit)


        /**
         * Binds clicks on the name view through setItemClick, with the fragment's datas list and a
         * handler that takes the position and that row's data.
         */
        init {
            //点击事件
            setItemClick(
                0,
                name,
                this,
                datas,
                RankItemClickHandler(this@MatchRankFragment)
            )

        }

        /**
         * Opens the user homepage for the clicked row, passing its regcode.
         */
        private inner class RankItemClickHandler(
            private val fragment: MatchRankFragment,
        ) : ((Int, GroupRankBean.Data) -> Unit) {
            override fun invoke(position: Int, data: GroupRankBean.Data) {
                // Rows whose regcode is null open nothing.
                data.regcode?.let {
                    fragment.requireContext().startActivityWithParam(
                        UserHomepageActivity::class.java,
                        it
                    )
                }
            }
        }

    }

    /**
     * Adaptor
     */
    private inner class RankAdapter(context: Context) :
        BaseRecyclerAdapter(context) {


        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_match_rank, parent, false)
            // RankViewHolder is an inner class, so its click handler reads the fragment's current
            // datas.
            return RankViewHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is RankViewHolder) {
                // Indexes datas directly, which relies on getDataCount reporting datas.size.
                val data = datas[position]
                //排名
                holder.rank.text = data.rank

                // The current search keyword is highlighted inside the name.
                val spannableTitle = data.name.highlightWithColor(
                    keyword,
                    -1828069,
                    1.1f
                )
                holder.name.text = spannableTitle
                //晋级
                val isGradUp = data.status == "晋级"
                // The label is visible only when status equals that same text, and it is GONE
                // otherwise, so hidden rows take no space.
                holder.upgrade.apply {
                    if (isGradUp) {
                        visibility = View.VISIBLE
                        text = "晋级"
                    } else {
                        visibility = View.GONE
                    }
                }

                //所属单位或者个人
                holder.unit.text = if (data.delegationname.isNullOrBlank()) {
                    // A null or blank delegationname falls back to the localized personal string.
                    DreamApp.getLocalizedString(R.string.personal)
                } else {
                    data.delegationname
                }
                //胜率
                holder.winRatio.text = PriceFormatter.format(data.VM)
                //胜场率
                holder.matchCount.text = "${data.WinCount}/${data.MatchCount}"
                //净胜场
                holder.netWin.text = data.Diff
                //击中数
                holder.hit.text = data.TG
                //被击中数
                holder.beingHit.text = data.TR

            }
        }

        /**
         * The data row count is the size of the shared list that the load callback fills.
         */
        override fun getDataCount(): Int {
            return datas.size
        }
    }

    /**
     * Handles one page request. onSuccess merges the rows, and onFinished clears the loading
     * state.
     */
    private class RankPageCallback(
        private val page: Int,
        private val fragment: MatchRankFragment,
    ) : BaseCallback<GroupRankBean>() {
        override fun onSuccess(data: HttpResult) {
            // The response is cast to GroupRankBean, so a response of any other type would throw
            // here.
            data as GroupRankBean
            // Passes the rows, this request's page and the page size of 20, together with the
            // shared list and views, to ToastUtils.handleLoadResult.
            ToastUtils.handleLoadResult(
                data.datas,
                page,
                20,
                fragment.datas,
                fragment.loadMoreRecyclerView,
                fragment.adapter,
                fragment.emptyDataPage,
            )
        }

        override fun onFinished(isEmpty: Boolean, noNetwork: Boolean) {
            // Steps page back by one only for a later page whose number still matches the
            // fragment's page. For example, if page 3 was requested and a refresh then reset page
            // to 1, this callback leaves page at 1.
            if (!isEmpty && page > 1 && fragment.page == page) fragment.page = page - 1
            // Stops the load-more and refresh indicators and picks the empty or no-network state
            // from the two flags.
            ToastUtils.finishLoading(
                isEmpty,
                noNetwork,
                fragment.loadMoreRecyclerView,
                fragment.refreshLayout,
                fragment.checkNetworkLayout
            )
        }
    }

    companion object{
        const val TYPE_DEFAULT = 0
    }

}
