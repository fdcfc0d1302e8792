/*
 * Lists a club's competition results, 20 per page, filtered by weapon, sex and group. The
 * dropdowns set filter fields on this fragment through their listeners, which call reload to
 * restart from page 1. loadCompetitions sends clubCode, the three filters and the page, and
 * CompetitionPageCallback applies the response using this fragment's competitions list, list view,
 * adapter and empty page. Team groups are requested with the first load, and again on reload while
 * delegations is still empty.
 */
package app.club

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.ui.AppUtils
import app.ui.base.BaseFragment
import app.widget.FilterDropdown
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.ClubCompetitionBean
import com.elvelix.android.bean.GetClubCompetitionParam
import com.elvelix.android.bean.GetDelegationParam
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

class CompetitionFragment : BaseFragment() {
    lateinit var rootView: View

    companion object {
        const val NO_FILTER: Int = 0
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // In each dropdown, the first label is the no-filter choice at index 0; SexSelectListener
        // maps indexes 1 and 2 to M and F in the same order as the sex labels here.
        rootView = inflater.inflate(R.layout.fragment_club_competition, container, false)

        // 初始化剑种选择器
        FilterDropdown.setup(
            rootView.findViewById(R.id.select_sword_type_layout),
            rootView.findViewById(R.id.select_sword_type_txt),
            rootView.findViewById(R.id.select_sword_type_arrow),
            AppUtils.toListOrEmpty(
                DreamApp.getStr(R.string.all_sword_type),
                DreamApp.getStr(R.string.sword2),
                DreamApp.getStr(R.string.sword1),
                DreamApp.getStr(R.string.sword3)
            ),
            null, ClubStatusSetter(this)
        )

        // 初始化性别选择器
        FilterDropdown.setup(
            rootView.findViewById(R.id.select_sex_layout),
            rootView.findViewById(R.id.select_sex_txt),
            rootView.findViewById(R.id.select_sex_arrow),
            AppUtils.toListOrEmpty(
                DreamApp.getStr(R.string.all_sex),
                DreamApp.getStr(R.string.male),
                DreamApp.getStr(R.string.female)
            ),
            null, SexSelectListener(this)
        )

        // 初始化RecyclerView
        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        adapter = CompetitionAdapter(requireContext())
        AppUtils.setupLinearList(loadMoreRecyclerView, adapter, true)
        // Load-more advances page and requests it with whatever filters are currently set.
        loadMoreRecyclerView.setOnLoadMoreListener {
            page++
            loadCompetitions()
        }

        // 初始化空数据页面
        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)

        // 初始化网络检查布局
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        // Retry repeats the request for the current page without resetting it.
        checkNetworkLayout.btn.setOnClickListener {
            loadCompetitions()
        }

        // Called only after all lateinit fields are assigned, because CompetitionPageCallback
        // reads them when a response comes back; the team-group request goes out at the same time
        // and does not wait for this one.
        loadCompetitions()
        ApiConfig.apiService.getTeamGroups(GetDelegationParam(clubCode))
            .enqueue(DelegationCallback(this))
        return rootView
    }

    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: CompetitionAdapter

    inner class CompetitionAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_club_competition, parent, false)
            return CompetitionItemHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CompetitionItemHolder) {
                // Indexes the shared list directly, so getItemCount must stay equal to its size.
                val data = competitions[position]
                bindCompetitionInfo(holder, data)
            }
        }

        /**
         * Joins the weapon name, the gender name and groupname with slashes into one line.
         */
        private fun bindCompetitionInfo(holder: CompetitionItemHolder, data: ClubCompetitionBean.Data) {
            with(holder) {
                competitionView.text = data.sportname
                weaponSexView.text =
                    "${AppUtils.getSwordName(data.weaponcode)}/${AppUtils.getGenderName(data.sex)}/${data.groupname}"
                teamNameView.text = data.fencer
                sortView.text = data.showrank
            }
        }

        override fun getDataCount() = competitions.size
    }

    inner class CompetitionItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val competitionView: TextView = itemView.findViewById(R.id.competition)
        val weaponSexView: TextView = itemView.findViewById(R.id.sword_type_sex_group)
        val teamNameView: TextView = itemView.findViewById(R.id.team_name)
        val sortView: TextView = itemView.findViewById(R.id.sort)
    }

    /**
     * Filter fields, where an empty string means no filter (the value the listeners set for index
     * 0); all three go into every competition request.
     */
    var clubCode: String = ""
    var weaponCode: String = ""
    var sex: String = ""
    var groupName: String = ""
    /**
     * The next page to request; load-more increments it and reload sets it back to 1.
     */
    var page: Int = 1

    val competitions: ArrayList<ClubCompetitionBean.Data> = ArrayList()
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout

    /**
     * Checked for emptiness on reload to decide whether to ask for team groups again.
     */
    val delegations: ArrayList<Any> = ArrayList()

    /**
     * Used after a filter changes: resets to page 1 so results for the new filters start from the
     * first page.
     */
    fun reload() {
        page = 1
        loadCompetitions()
        if (delegations.isEmpty()) {
            ApiConfig.apiService.getTeamGroups(GetDelegationParam(clubCode))
                .enqueue(DelegationCallback(this))
        }
    }

    fun loadCompetitions() {
        // The local copy ties the callback to the page this request asked for, even if page
        // changes while the request is in flight.
        val page = this.page
        // The page size of 20 must match the 20 that CompetitionPageCallback passes to
        // handleLoadResult.
        val param = GetClubCompetitionParam(
            clubCode,
            weaponCode,
            sex,
            groupName,
            page,
            20
        )
        ApiConfig.apiService.getDelegationEventRecord(param)
            .enqueue(CompetitionPageCallback(page, this))
    }
}
