/*
 * Shows a match's group results as a pull-to-refresh list, where each group row holds a nested
 * list of persons with win-ratio and stab statistics. createContentView builds the views, wires
 * every reload trigger and starts the first load through runWhenAdded. loadData sends the current
 * filter fields and search keyword to the API, and the ToastUtils helpers copy the reply into
 * groupDataList and update the list, empty page and network-error page. GroupAdapter renders
 * groupDataList, and each GroupHolder owns a PersonAdapter that it refills on every bind. Swipe
 * refresh, search edits, the editor action and the network-retry button all call the same loadData
 * with the shared fields.
 */
package app.match.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.display.startActivityWithDefaults
import app.display.startActivityWithParam
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.LorveRaGroupDataBean
import com.elvelix.android.bean.LorveRaGroupDataParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.match_info.RaceGroupDetailActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter

class MatchGroupDataFragment : BaseFragment() {

    /**
     * Becomes true only as the last step of createContentView, after every lateinit view below has
     * been assigned.
     */
    var initialized = false
    lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var adapter: GroupAdapter
    private lateinit var emptyDataPage: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    private lateinit var inflater: LayoutInflater

    /**
     * matchId and the three filter fields are read each time loadData builds its request, so
     * values set before the first load, or changed before any reload, go into that request.
     */
    var matchId: String = ""
    /**
     * loadData fills this list through ToastUtils.refreshList. GroupAdapter reads it for counts
     * and binding, and the group click handlers receive it as their data source.
     */
    private val groupDataList = ArrayList<LorveRaGroupDataBean.Data>()
    var ageGroup: String = ""
    var weaponType: String = ""
    var genderFilter: String = ""
    /**
     * Drives two things: the server-side search in loadData and the name highlighting in
     * PersonAdapter.
     */
    private var searchKeyword: String = ""

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // Kept because both adapters inflate their rows with it, so no rows can be created before
        // this method runs.
        this.inflater = inflater

        refreshLayout =
            inflater.inflate(R.layout.fragment_match_group_data, parent, false) as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener { loadData() }


        val searchInput: EditText = refreshLayout.findViewById(R.id.search_area)
        val clearButton = refreshLayout.findViewById<View>(R.id.clear)
        ClearButtonBinder.bind(searchInput, clearButton)
        // Each query from the binder replaces the keyword, shows the spinner and starts a fresh
        // request.
        EditTextBinder.bind(searchInput) { query ->
            searchKeyword = query
            refreshLayout.isRefreshing = true
            loadData()
        }

        // Reads the text directly and returns true to consume the editor action, so a submit
        // reloads with whatever is typed now.
        searchInput.setOnEditorActionListener { _, _, _ ->
            searchKeyword = searchInput.text.toString()
            refreshLayout.isRefreshing = true
            loadData()
            true
        }


        loadMoreRecyclerView = refreshLayout.findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = GroupAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        loadMoreRecyclerView.setOnLoadMoreListener {
        }

        emptyDataPage = refreshLayout.findViewById(R.id.empty_page2)
        emptyDataPage.infoView.setText(R.string.empty_data1)
        checkNetworkLayout = refreshLayout.findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener { loadData() }

        // The spinner and the first request go through runWhenAdded rather than running straight
        // inside view creation.
        runWhenAdded {
            refreshLayout.isRefreshing = true
            loadData()
        }

        initialized = true
        return refreshLayout
    }


    fun loadData() {
        // Arguments are positional. The second is always an empty string here, and the rest come
        // from the fields at call time.
        val param = LorveRaGroupDataParam(matchId, "", weaponType, ageGroup, genderFilter, searchKeyword)
        ApiConfig.apiService.getLocalEventGroupData(param).enqueue(object : BaseCallback<LorveRaGroupDataBean>() {
            override fun onSuccess(bean: HttpResult) {
                bean as LorveRaGroupDataBean
                val dataList = bean.datas
                // The new datas list and the shared groupDataList go to refreshList, which also
                // receives the adapter and empty page to update. The spinner and error state are
                // left to onFinished.
                ToastUtils.refreshList(dataList, groupDataList, loadMoreRecyclerView, adapter, emptyDataPage)
            }

            override fun onFinished(isSuccess: Boolean, hasData: Boolean) {
                ToastUtils.finishLoading(
                    isSuccess, hasData, loadMoreRecyclerView, refreshLayout, checkNetworkLayout
                )
            }
        })
    }

    inner class GroupAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_match_group_data, parent, false)
            return GroupHolder(itemView)
        }


        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows that are not GroupHolder instances are left untouched.
            if (holder !is GroupHolder) return
            val groupData = groupDataList[position]
            holder.groupNameView.text = groupData.showname
            // Clearing first stops a recycled row from keeping the previous group's persons. A
            // null datas leaves the nested list empty.
            holder.personList.persons.clear()
            groupData.datas?.let { holder.personList.persons.addAll(it) }
            holder.personList.notifyDataSetChanged()
        }

        override fun getDataCount(): Int {
            return groupDataList.size
        }
    }

    inner class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val groupNameView: TextView = itemView.findViewById(R.id.group_show_name)
        val personList: PersonAdapter = PersonAdapter()

        init {
            val subList: RecyclerView = itemView.findViewById(R.id.item_sub_list)
            subList.layoutManager = LinearLayoutManager(requireContext())
            subList.adapter = personList
            // The nested list does not scroll on its own, so scrolling is handled by the outer
            // list.
            subList.isNestedScrollingEnabled = false

            val watchButton = itemView.findViewById<View>(R.id.watch_in_horizontal_screen)
            setItemClick(0, watchButton, this, groupDataList) { _, _ ->
                // Clicking this button does nothing
            }

            val detailButton = itemView.findViewById<View>(R.id.detailed_results)
            setItemClick(0, detailButton, this, groupDataList) { position, data ->
                val groupName = data.groupname
                val showName = data.showname
                // The detail screen opens only when both groupname and showname are present;
                // otherwise the click does nothing. The current age, weapon and gender filters are
                // passed along with them.
                if (groupName != null && showName != null) {
                    requireContext().startActivityWithDefaults(
                        RaceGroupDetailActivity::class.java,
                        matchId,
                        groupName,
                        showName,
                        ageGroup,
                        weaponType,
                        genderFilter,
                        boolParam = false
                    )
                }
            }
        }
    }

    inner class PersonAdapter : RecyclerView.Adapter<PersonHolder>() {
        val persons: ArrayList<LorveRaGroupDataBean.PersonData> = arrayListOf()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonHolder {
            val itemView = inflater.inflate(R.layout.item_match_person_data, parent, false)
            // The holder gets this adapter's persons list itself, so its click handler looks up
            // entries in whatever the list holds after later refills.
            return PersonHolder(itemView, persons)
        }


        override fun onBindViewHolder(holder: PersonHolder, position: Int) {
            val person = persons[position]
            holder.positionView.text = person.index
            // The name is highlighted where it matches the current searchKeyword.
            holder.personNameView.text = highlightWithColor(person.name, searchKeyword, -1828069, 1.1f)

            val groupResult = person.groupresult
            // A missing result blanks all five fields so a recycled row shows no stale numbers.
            if (groupResult == null) {
                holder.winRatioView.text = ""
                holder.winRatioInfoView.text = ""
                holder.stabView.text = ""
                holder.stabbedView.text = ""
                holder.netWinView.text = ""
            } else {
                // Missing counts count as zero. For example, WinCount 3 and MatchCount 4 give the
                // info text "3 / 4" and a ratio of 0.75, which is formatted by PriceFormatter.
                val winCount = groupResult.WinCount?.toDouble() ?: 0.0
                val matchCount = groupResult.MatchCount?.toDouble() ?: 0.0
                holder.winRatioInfoView.text = "${winCount.toInt()} / ${matchCount.toInt()}"
                // With zero matches every statistic shows "X" instead of dividing, because 0.0 /
                // 0.0 would give NaN.
                if (matchCount == 0.0) {
                    holder.winRatioView.text = "X"
                    holder.stabView.text = "X"
                    holder.stabbedView.text = "X"
                    holder.netWinView.text = "X"
                } else {
                    val ratio = winCount / matchCount
                    holder.winRatioView.text = PriceFormatter.format(ratio)
                    // TG, TR and Diff are shown as the strings they arrive as, with no formatting.
                    holder.stabView.text = groupResult.TG
                    holder.stabbedView.text = groupResult.TR
                    holder.netWinView.text = groupResult.Diff
                }
            }
        }

        override fun getItemCount(): Int {
            return persons.size
        }
    }


    inner class PersonHolder(itemView: View, dataList: ArrayList<LorveRaGroupDataBean.PersonData>) : RecyclerView.ViewHolder(itemView) {
        val positionView: TextView = itemView.findViewById(R.id.position)
        val personNameView: TextView = itemView.findViewById(R.id.person_name)
        val winRatioView: TextView = itemView.findViewById(R.id.win_ratio)
        val winRatioInfoView: TextView = itemView.findViewById(R.id.win_ratio_info)
        val stabView: TextView = itemView.findViewById(R.id.stab)
        val stabbedView: TextView = itemView.findViewById(R.id.stabbed)
        val netWinView: TextView = itemView.findViewById(R.id.net_win)

        init {
            // Tapping a name opens that person's homepage, using regcode as the parameter. A null
            // regcode ignores the tap.
            setItemClick(0, personNameView, this, dataList) { _, data ->
                val userId = data.regcode

                userId?.let { requireContext().startActivityWithParam(UserHomepageActivity::class.java, it) }
            }
        }
    }


    companion object {
        const val INITIAL_PAGE = 0
    }
}
