/*
 * Shows a user's competition record: a row of group tabs from GroupDataHelper above a paged list.
 * The first row of that list holds a per-year points table, and every later row is one competition
 * entry. createContentView builds the views, hands the helper a UserCompetitionRefreshAction and
 * starts loadGroups. Each group load or tab change then fetches the points report and reloads
 * history from page 1. Scrolling to the end raises page and calls loadHistory. The callbacks write
 * back into historyList, pointsReport and adapter.
 */
package app.user.competition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.avatar.BaseFragment
import app.display.setupLinearList
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetHistoryResultParam
import com.elvelix.android.bean.HistoryResultBean
import com.elvelix.android.bean.PointsReportBean
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import widget.loadmore.BaseRecyclerAdapter

class UserCompetitionFragment : BaseFragment() {
    private lateinit var rootView: View
    private lateinit var inflater: LayoutInflater
    /**
     * Public and late-initialized so the callbacks can reach them; they exist only after
     * createContentView has run.
     */
    lateinit var adapter: CompetitionHistoryAdapter
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var groupDataHelper: GroupDataHelper
    /**
     * Set by PointsReportCallback; until then the points table has no rows.
     */
    var pointsReport: PointsReportBean.Data? = null
    /**
     * Must be set before createContentView, because GroupDataHelper copies it at construction,
     * while the refresh action and loadHistory read it on each call.
     */
    var registerCode: String = ""
    val historyList = ArrayList<HistoryResultBean.Data>()
    /**
     * 1-based page of the last history request. Load-more raises it, UserCompetitionRefreshAction
     * resets it to 1, and HistoryLoadCallback lowers it again on failure.
     */
    @JvmField
    var page: Int =1

    /**
     * Header row whose layout holds a nested list of per-year points.
     */
    private inner class ContestPointsHeaderHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val contestPointsAdapter: ContestPointsAdapter

        init {
            val pointsView = view.findViewById<RecyclerView>(R.id.contest_points)
            contestPointsAdapter = ContestPointsAdapter()
            setupLinearList(pointsView, contestPointsAdapter, false)
        }
    }

    private inner class ContestPointsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // Zero rows until a report with a non-null list has arrived.
            val list = pointsReport?.list
            return if (list != null) list.size else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_contest_points, parent, false)
            return ContestPointsItemHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ContestPointsItemHolder
            val list = pointsReport?.list
            val points = list?.get(position) ?: return
            // _id fills the year string, cnt fills the count string and points is shown as plain
            // text.
            itemHolder.yearView.text = DreamApp.getFormattedString(R.string.year1, points._id)
            itemHolder.contestView.text = DreamApp.getFormattedString(R.string.count, points.cnt)
            itemHolder.pointsView.text = points.points.toString()
        }
    }

    inner class CompetitionHistoryAdapter(context: Context) : BaseRecyclerAdapter(context) {
        /**
         * Inside the data range, position 0 is the header (type 0) and every other position is a
         * record (type 1). Positions past the data are typed by the base adapter.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position >= 0 && position < getDataCount()) if (position == 0) 0 else 1 else super.getItemViewType(
                position
            )
        }

        override fun getDataCount(): Int {
            // One more than the number of records, for the header, so the header shows even with
            // no history.
            return historyList.size + 1
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val inflater = this.inflater
            if (viewType == 0) {
                val view = inflater.inflate(R.layout.item_user_competition_history, parent, false)
                return ContestPointsHeaderHolder(view)
            }
            val view = inflater.inflate(R.layout.item_user_competition_record, parent, false)
            return CompetitionRecordHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rebinding the header refreshes the nested points list, which is how a new
            // pointsReport reaches the screen after adapter.notifyDataSetChanged.
            if (position == 0 && holder is ContestPointsHeaderHolder) {
                holder.contestPointsAdapter.notifyDataSetChanged()
                return
            }
            if (holder !is CompetitionRecordHolder) {
                return
            }
            // Offset by one because position 0 is the header.
            val item = historyList[position - 1]
            holder.timeView.text = item.sportinfo?.startDate
            holder.competitionView.text = item.sportinfo?.sportName

            val sort = item.eventshowrank
            val rankView = holder.sortView
            val iconView = holder.iconSortView
            // Ranks "1" to "3" show a medal icon and a title string. Any other value hides the
            // icon and shows either a placeholder, if it is null or blank, or the rank in the
            // sort1 format.
            when (sort) {
                "1" -> {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.icon_gold_medal_small)
                    rankView.setText(R.string.champion)
                }

                "2" -> {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.icon_silver_medal_small)
                    rankView.setText(R.string.runner_up)
                }

                "3" -> {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.icon_bronze_medal_small)
                    rankView.setText(R.string.second_runner_up)
                }

                else -> {
                    // Hidden explicitly because a recycled holder may still show a medal from an
                    // earlier record.
                    iconView.visibility = View.GONE
                    if (sort == null || sort.isBlank()) {
                        rankView.text = DreamApp.getLocalizedString(R.string.char_line)
                    } else {
                        rankView.text = DreamApp.getFormattedString(R.string.sort1, sort)
                    }
                }
            }
            holder.pointsView.text = item.points.toString()
            holder.unitView.text = item.delegationinfo?.delegationName ?: ""
            holder.itemsView.text = item.projectinfo?.eventName ?: ""
            var gradeDes = item.sportinfo?.gradeDes
            if (gradeDes == null || gradeDes.isBlank()) {
                gradeDes = "—"
            }
            holder.ratingView.text = gradeDes
        }
    }

    private class ContestPointsItemHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val yearView: TextView = view.findViewById(R.id.data_year)
        val contestView: TextView = view.findViewById(R.id.data_contest)
        val pointsView: TextView = view.findViewById(R.id.data_points)

    }

    private class CompetitionRecordHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val timeView: TextView = view.findViewById(R.id.contest_time)
        val competitionView: TextView = view.findViewById(R.id.competition)
        val sortView: TextView = view.findViewById(R.id.sort)
        val iconSortView: ImageView = view.findViewById(R.id.icon_sort)
        val pointsView: TextView = view.findViewById(R.id.points)
        val unitView: TextView = view.findViewById(R.id.unit)
        val itemsView: TextView = view.findViewById(R.id.competition_items)
        val ratingView: TextView = view.findViewById(R.id.event_rating)

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        this.rootView = inflater.inflate(R.layout.fragment_user_competition, container, false)
        this.inflater = inflater

        // The helper calls this action after each group load and tab change, so history is first
        // requested only once the groups arrive.
        groupDataHelper = GroupDataHelper(rootView, registerCode, UserCompetitionRefreshAction(this))

        loadMoreRecyclerView =
            rootView.findViewById<LoadMoreRecyclerView>(R.id.recycler_view)


        adapter = CompetitionHistoryAdapter(requireContext())
        setupLinearList(loadMoreRecyclerView, adapter, true)


        // Raises page before requesting it; HistoryLoadCallback lowers it again if the request
        // fails.
        loadMoreRecyclerView.setOnLoadMoreListener {
            page++
            loadHistory()
        }


        groupDataHelper.loadGroups()
        return this.rootView
    }

    fun loadHistory() {
        // Snapshots the page so the callback can later tell whether fragment.page has moved on.
        // The selected group is an empty string when there are no tabs.
        val page = this.page
        ApiConfig.apiService.getEventRecord(
            GetHistoryResultParam(
                registerCode,
                groupDataHelper.getSelectedGroup(), page, 20
            )
        )
            .enqueue(HistoryLoadCallback(page, this))
    }

    companion object {
        /**
         * Base that the refresh action adds 1 to, making the first history page number 1.
         */
        const val INITIAL_OFFSET = 0
    }
}
