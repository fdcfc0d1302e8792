/*
 * Shows an athlete's ranking week by week as a paged list with a fixed title row above the data
 * rows. A lambda given to GroupDataHelper resets page to 1 and loads rankings, and the load-more
 * listener fetches further pages. Each response goes to ToastUtils.handleLoadResult together with
 * the shared rankList, the list view and the adapter, and page advances only after a success. The
 * adapter keeps position 0 for the title, so data rows read rankList at position minus one.
 */
package app.user.competition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.setupLinearList
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.GetHistoryResultParam
import com.elvelix.android.bean.RankByWeekBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import widget.loadmore.BaseRecyclerAdapter

/**
 * 运动员总排名
 */
class RankingFragment : BaseFragment() {
    lateinit var rootView: View
    /**
     * Passed both to GroupDataHelper and to every ranking request, so it must be set before the
     * view is created.
     */
    var groupName = ""
    lateinit var groupDataHelper: GroupDataHelper
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    @JvmField
    var page = 1
    lateinit var adapter: RankingAdapter
    val rankList = ArrayList<RankByWeekBean.Data>()

    override fun createContentView(inflater: LayoutInflater, groupView: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_user_ranking, groupView, false)
        // Whenever the helper calls this lambda, paging restarts at page 1 before loading.
        groupDataHelper = GroupDataHelper(rootView, groupName) {
            page = 1
            loadRankings()
        }.apply {
            isIndividual = true
        }
        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        adapter = RankingAdapter(requireContext())
        loadMoreRecyclerView.setupLinearList(adapter, true)
        loadMoreRecyclerView.setOnLoadMoreListener {
            loadRankings()
        }
        // No ranking request is made here directly; rankings load only through the helper's lambda
        // or the load-more listener.
        groupDataHelper.loadGroups()
        return rootView
    }

    fun loadRankings() {
        // The requested page is captured so that the callback works with the page it asked for,
        // even if page is reset to 1 while the request is in flight.
        val pageIndex = page
        ApiConfig.apiService.getRankByWeek(
            GetHistoryResultParam(groupName, groupDataHelper.getSelectedGroup(), pageIndex, 20)
        ).enqueue(object : BaseCallback<RankByWeekBean>() {
            override fun onSuccess(result: HttpResult) {
                ToastUtils.handleLoadResult(
                    (result as RankByWeekBean).datas, pageIndex, 20, rankList, loadMoreRecyclerView, adapter, null
                )
                // For example, after page 1 loads, the next load requests page 2; after a failure
                // page is unchanged, so the same page is requested again.
                page = pageIndex + 1
            }

            override fun onFinished(successful: Boolean, finished: Boolean) {
                if (!successful) {
                    loadMoreRecyclerView.setLoadFinish(3)
                }
            }
        })
    }

    inner class RankingAdapter(context: Context) : BaseRecyclerAdapter(context) {

        /**
         * The count includes one extra row for the list title; with 5 rankings the count is 6.
         */
        override fun getDataCount() = rankList.size + 1 // 多一个列表标题

        override fun getItemViewType(position: Int): Int {
            // Position 0 is the title (NONE) and the rest of the data range is type 1; positions
            // beyond the data range fall through to the base adapter.
            if (position in 0..<getDataCount()) {
                return if (position == 0) NONE else 1
            }
            return super.getItemViewType(position)
        }

        override fun onCreateDataViewHolder(
            parent: RecyclerView,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == NONE) {
                TitleViewHolder(
                    inflater.inflate(R.layout.item_user_ranking_title, parent, false)
                )
            } else {
                DataViewHolder(inflater.inflate(R.layout.item_user_ranking_data, parent, false))
            }
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Data rows are shifted by the title row, so position 3 reads rankList[2].
            if (position > 0 && holder is DataViewHolder) {
                val item = rankList[position - 1]
                holder.yearView.text = item.season
                // With a week of "A" and a daterange of "A-B", the cell shows "A" and then "-B" on
                // a new line; a daterange that does not start with the week replaces it, a null
                // week shows the daterange, and a null daterange leaves the week alone.
                var week = item.week
                var daterange = item.daterange
                if (week == null) {
                    week = daterange
                } else if (daterange != null) {
                    if (daterange.startsWith(week)) {
                        daterange = daterange.substring(week.length)
                        week = "$week\n${daterange}"
                    } else {
                        week = daterange
                    }
                }
                holder.cycleView.text = week
                holder.pointsView.text = item.points.toString()
                holder.sortView.text = item.rank.toString()
            }
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val yearView: TextView = itemView.findViewById(R.id.competition_year)
        val cycleView: TextView = itemView.findViewById(R.id.cycle)
        val pointsView: TextView = itemView.findViewById(R.id.points)
        val sortView: TextView = itemView.findViewById(R.id.sort)
    }

    companion object {
        /**
         * This is the view type of the title row; data rows use 1.
         */
        const val NONE = 0
    }
}
