/*
 * Shows a user's competition history as a paged list whose first row summarizes points, ranks and
 * per-year points for the selected category. createContentView builds the list and a
 * CategoryPicker that is handed a ReloadPointsAction. That action fetches the points report into
 * pointsData, then resets pageNumber before loadHistory requests a page of records.
 * HistoryCallback merges each page into historyList through AppUtils.handleLoadResult, while the
 * summary row and its nested year list both read pointsData. Adapter position 0 is always the
 * summary, so record rows are offset by one.
 */
package app.competition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.api.BaseCallback
import app.ui.AppUtils
import app.ui.base.BaseFragment
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetHistoryResultParam
import com.elvelix.android.bean.HistoryResultBean
import com.elvelix.android.bean.PointsReportBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView

class UserCompetitionFragment : BaseFragment() {
    private lateinit var rootView : View
    /**
     * Kept for ContestPointsAdapter, which inflates its rows with it; it is assigned in
     * createContentView, so no summary row can be built before that.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Created in createContentView with the userId value current at that moment; its selected
     * category is sent with both the points and history requests.
     */
    internal lateinit var groupDataHelper : CategoryPicker

    private lateinit var loadMoreRecyclerView : LoadMoreRecyclerView

    internal lateinit var adapter : HistoryAdapter

    /**
     * Shared by the summary row and its nested year list; until a report with data arrives, the
     * summary hides its info block and the year list is empty.
     */
    internal var pointsData : PointsReportBean.Data? = null
    /**
     * Must be set before createContentView, since CategoryPicker receives the value then; the
     * reload action reads it afresh on each call.
     */
    var userId : String = ""

    /**
     * Page requested by loadHistory; ReloadPointsAction resets it to initialPage.
     */
    internal var pageNumber = initialPage

    class YearPointsHolder( view : View) : ViewHolder(view) {
        var year : TextView = itemView.findViewById(R.id.data_year)
        var contest : TextView = itemView.findViewById(R.id.data_contest)
        var pointsText : TextView = itemView.findViewById(R.id.data_points)
    }

    /**
     * Inner so that its ContestPointsAdapter can reach the fragment's inflater and pointsData;
     * each summary holder owns its own nested adapter.
     */
    inner class TotalInfoHolder(view: View) : ViewHolder(view){
        var infoView = itemView.findViewById<View>(R.id.total_competition_info)
        var rankView = itemView.findViewById<TextView>(R.id.num1)
        var indexView = itemView.findViewById<TextView>(R.id.num2)
        var sfIndexView = itemView.findViewById<TextView>(R.id.num3)
        var pointsAdapter : ContestPointsAdapter = ContestPointsAdapter()

        init {
            val pointsView : RecyclerView = itemView.findViewById(R.id.contest_points)
            AppUtils.setupLinearList(pointsView, pointsAdapter,false)
        }
    }

    inner class ContestPointsAdapter : Adapter<YearPointsHolder>() {
        override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): YearPointsHolder {
            val view = inflater.inflate(R.layout.item_contest_points, parent, false)
            return YearPointsHolder(view)
        }

        /**
         * Zero when no report has arrived or its list is null.
         */
        override fun getItemCount(): Int {
            val d = pointsData
            return if(d == null || d.list == null) 0 else d.list!!.size
        }

        override fun onBindViewHolder(holder: YearPointsHolder, position: Int) {
            val d = pointsData
            if(d != null && d.list != null) {
                val c = d.list!![position]
                if(c != null) {
                    holder.year.text = DreamApp.getFormattedString(R.string.year1, c._id)
                    holder.contest.text = DreamApp.getFormattedString(R.string.count, c.cnt)
                    holder.pointsText.text = c.points.toString()
                }
            }
        }
    }

    class RecordHolder(view: View) : ViewHolder(view) {
        var contestTime : TextView = itemView.findViewById(R.id.contest_time)
        var competition : TextView = itemView.findViewById(R.id.competition)
        var sortIcon : ImageView = itemView.findViewById(R.id.icon_sort)
        var sortText : TextView = itemView.findViewById(R.id.sort)
        var points : TextView = itemView.findViewById(R.id.points)
        var unit : TextView = itemView.findViewById(R.id.unit)
        var competitionItems : TextView = itemView.findViewById(R.id.competition_items)
        var eventRating : TextView = itemView.findViewById(R.id.event_rating)
    }

    private var historyList = ArrayList<HistoryResultBean.Data>()
    inner class HistoryAdapter( context: Context) : BaseRecyclerAdapter( context ) {
        // Positions outside the data range are left to the base adapter; within it, 0 is the
        // summary type and every other position is a record, matching onCreateDataViewHolder.
        override fun getItemViewType(position: Int): Int {
            if (position < 0 || position >= getDataCount()) {
                return super.getItemViewType( position )
            }

            return if (position == 0) 0 else 1
        }

        override fun getDataCount(): Int = historyList.size + 1 // 顶部有一个总积分和排名

        override fun onBindDataViewHolder(holder: ViewHolder, position: Int) {
            val r = pointsData?.rankdata
            val unknownText = "\u2014"
            // The nested year list is refreshed even when rankdata is null, so per-year points
            // still update while the rank block stays hidden.
            if(position == 0 && holder is TotalInfoHolder) {
                if(r == null) {
                    holder.infoView.visibility = View.GONE
                } else {
                    holder.infoView.visibility = View.VISIBLE
                    holder.rankView.text = r.points.toString()
                    // A rank of zero or less shows the placeholder: index 0 shows it, index 5
                    // shows 5, and sfindex follows the same rule.
                    holder.indexView.text = if(r.index > 0) r.index.toString() else unknownText
                    holder.sfIndexView.text = if(r.sfindex > 0) r.sfindex.toString() else unknownText
                }

                holder.pointsAdapter.notifyDataSetChanged()
            } else if(holder is RecordHolder) {
                // Record rows are shifted by one for the summary: with three records, adapter
                // position 3 binds historyList[2].
                val d = historyList[position - 1]
                holder.contestTime.text = d.sportinfo?.startDate
                holder.competition.text = d.sportinfo?.sportName

                // Every branch sets both icon visibility and text because holders are recycled;
                // otherwise a medal from an earlier row could remain on this one.
                when(d.eventshowrank ) {
                    "1" -> {
                        holder.sortIcon.visibility = View.VISIBLE
                        holder.sortIcon.setImageResource(R.drawable.icon_gold_medal_small)
                        holder.sortText.setText(R.string.champion)
                    }
                    "2" -> {
                        holder.sortIcon.visibility = View.VISIBLE
                        holder.sortIcon.setImageResource(R.drawable.icon_silver_medal_small)
                        holder.sortText.setText(R.string.runner_up)
                    }
                    "3" -> {
                        holder.sortIcon.visibility = View.VISIBLE
                        holder.sortIcon.setImageResource(R.drawable.icon_bronze_medal_small)
                        holder.sortText.setText(R.string.second_runner_up)
                    }
                    else -> {
                        holder.sortIcon.visibility = View.GONE
                        val rank = d.eventshowrank
                        // A null or blank rank shows char_line; any other value, such as "4", is
                        // formatted with sort1.
                        if(rank == null || rank.isBlank()) {
                            holder.sortText.text = DreamApp.getLocalizedString(R.string.char_line)
                        } else {
                            holder.sortText.text = DreamApp.getFormattedString(R.string.sort1, rank)
                        }
                    }
                }

                holder.points.text = d.points.toString()
                holder.unit.text = d.delegationinfo?.delegationName ?: ""
                holder.competitionItems.text = d.projectinfo?.eventName ?: ""
                val evaluationText = d.sportinfo?.gradeDes

                // A null or blank grade also falls back to the placeholder.
                holder.eventRating.text = if(evaluationText == null || evaluationText.isBlank()) unknownText else evaluationText
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): ViewHolder {
            val holder : ViewHolder
            if(viewType == 0) { //总成绩
                val v = layoutInflater.inflate(R.layout.item_user_competition_history, parent, false)
                holder = TotalInfoHolder(v )

            } else { // 每个比赛的具体信息
                val v = layoutInflater.inflate(R.layout.item_user_competition_record, parent, false)
                holder = RecordHolder( v )
            }

            return holder
        }
    }

    /**
     * page is captured now so the callback hands handleLoadResult the page this request asked for,
     * even if pageNumber changes before the reply.
     */
    internal fun loadHistory() {
        val page = pageNumber
        val param = GetHistoryResultParam(userId, groupDataHelper.getSelectedCategory(), pageNumber, KPageSize )
        ApiConfig.apiService.getEventRecord( param ).enqueue( HistoryCallback(page, this) )
    }

    /**
     * Nested rather than inner, it holds an explicit fragment reference together with the
     * requested page.
     */
    private class HistoryCallback(private val page : Int, private val fragment : UserCompetitionFragment) : BaseCallback<HistoryResultBean>() {
        override fun onSuccess(result: HttpResult) {
            val h = result as HistoryResultBean
            AppUtils.handleLoadResult(h.datas, page, KPageSize, fragment.historyList, fragment.loadMoreRecyclerView, fragment.adapter,null )
        }

        override fun onFinished(success: Boolean, cancelled: Boolean) {
            // On success this method does nothing; only a failed request ends the list's loading
            // state here.
            if(!success) {
                if(fragment.pageNumber == page) fragment.pageNumber = page - 1
                fragment.loadMoreRecyclerView.setLoadFinish(3)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate( R.layout.fragment_user_competition, container, false)
        this.rootView = view
        this.inflater = inflater

        // The reload action refreshes pointsData and restarts the history at the first page
        // whenever it is invoked.
        groupDataHelper = CategoryPicker( view, userId, ReloadPointsAction(this))
        loadMoreRecyclerView = view.findViewById(R.id.recycler_view)
        adapter = HistoryAdapter(requireContext())
        AppUtils.setupLinearList( loadMoreRecyclerView, adapter, true )
        loadMoreRecyclerView.setOnLoadMoreListener { pageNumber++; loadHistory() }
        // Called last, once the adapter, list and inflater exist, because the reload action and
        // its callbacks use them.
        groupDataHelper.loadCategories()

        return view
    }

    companion object {
        /**
         * History is paged from page 1, with KPageSize records per request; both values go into
         * each history request and to handleLoadResult.
         */
        const val initialPage = 1
        const val KPageSize = 20
    }
}
