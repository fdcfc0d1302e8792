/*
 * Shows a club's competition records as a paged list that the user narrows by sword type, sex and
 * group. Each filter popup writes one field and calls refresh, which goes back to page 1 and
 * reloads, while load-more raises pageNo before loading. The group filter is built by
 * GroupListCallback, which fills groups, reads rootView and writes group. For that reason
 * createContentView inflates rootView before it sends the first group request.
 */
package app.club

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.setupLinearList
import app.display.swordLabel
import app.ui.common.showSelectPopup
import app.display.handleLoadResult
import app.display.finishLoading
import app.display.sexLabel
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.ClubCompetitionBean
import com.elvelix.android.bean.GetClubCompetitionParam
import com.elvelix.android.bean.GetDelegationParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter

class ClubCompetitionFragment : BaseFragment() {

    companion object {
        const val NO_FLAG = 0
    }

    lateinit var rootView: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var adapter: CompetitionAdapter
    private lateinit var emptyDataPage: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout

    /**
     * Read on every request and when groups are fetched, so it must be set before
     * createContentView runs; this fragment never assigns it itself.
     */
    var clubId = ""
    private var swordType = ""
    private var sex = ""
    /**
     * Empty means all groups; GroupListCallback sets it from the group popup.
     */
    var group = ""
    /**
     * 1-based page sent with each request; load-more raises it before loading, and onFinished may
     * step it back.
     */
    private var pageNo = 1

    private val competitions = ArrayList<ClubCompetitionBean.Data>()
    /**
     * Group names filled by GroupListCallback; while this is empty, refresh asks the server for
     * them again.
     */
    val groups = ArrayList<String>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_club_competition, container, false)
        val swordTypeLayout: View = rootView.findViewById(R.id.select_sword_type_layout)
        val swordTypeTxt: TextView = rootView.findViewById(R.id.select_sword_type_txt)
        val swordTypeArrow: ImageView = rootView.findViewById(R.id.select_sword_type_arrow)
        val swordTypes = arrayListOf(
            DreamApp.getLocalizedString(R.string.all_sword_type),
            DreamApp.getLocalizedString(R.string.sword2),
            DreamApp.getLocalizedString(R.string.sword1),
            DreamApp.getLocalizedString(R.string.sword3)
        )
        // Popup positions follow the order of swordTypes: 0 clears the filter and 1 to 3 send the
        // codes F, E and S. The list then restarts from page 1.
        showSelectPopup(swordTypeLayout,
            swordTypeTxt,
            swordTypeArrow,
            swordTypes
        ) { position, _ ->
            when (position) {
                0 -> swordType = ""
                1 -> swordType = "F"
                2 -> swordType = "E"
                3 -> swordType = "S"
            }
            refresh()
        }
        val sexLayout: View = rootView.findViewById(R.id.select_sex_layout)
        val sexTxt: TextView = rootView.findViewById(R.id.select_sex_txt)
        val sexArrow: ImageView = rootView.findViewById(R.id.select_sex_arrow)
        val sexes = arrayListOf(
            DreamApp.getLocalizedString(R.string.all_sex),
            DreamApp.getLocalizedString(R.string.male),
            DreamApp.getLocalizedString(R.string.female)
        )
        // Position 0 clears the sex filter, 1 sends M and 2 sends F.
        showSelectPopup(sexLayout,
            sexTxt,
            sexArrow,
            sexes
        ) { position, _ ->
            when (position) {
                0 -> sex = ""
                1 -> sex = "M"
                2 -> sex = "F"
            }
            refresh()
        }
        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        adapter = CompetitionAdapter(requireContext())
        loadMoreRecyclerView.setupLinearList(adapter, true)
        // pageNo is raised before the request, for example from 2 to 3, so loadCompetitions asks
        // for page 3.
        loadMoreRecyclerView.setOnLoadMoreListener {
            ++pageNo
            loadCompetitions()
        }
        emptyDataPage = rootView.findViewById(R.id.empty_page2)
        emptyDataPage.infoView.setText(R.string.empty_data1)
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        // Retry starts over at page 1 with the current filters.
        checkNetworkLayout.btn.setOnClickListener {
            pageNo = 1
            loadCompetitions()
        }
        loadCompetitions()
        // The group list is requested here, and the group popup is set up only after the reply
        // brings at least one name.
        ApiConfig.apiService.getTeamGroups(GetDelegationParam(clubId)).enqueue(
            GroupListCallback(this)
        )
        return rootView
    }

    fun refresh() {
        pageNo = 1
        loadCompetitions()
        // Repeats the group request only while no names have arrived, for example when the first
        // reply was empty.
        if (groups.isEmpty()) {
            ApiConfig.apiService.getTeamGroups(
                GetDelegationParam(clubId)
            ).enqueue(
                GroupListCallback(this)
            )
        }
    }

    /**
     * Builds the request from the current filters and pageNo with a page size of 20. It hands the
     * reply to handleLoadResult together with the page it asked for.
     */
    fun loadCompetitions() {
        val param = GetClubCompetitionParam(
            clubId,
            swordType,
            sex,
            group,
            pageNo,
            20
        )
        // Keeps the page this request is for, because pageNo can change before the callback runs.
        val page = pageNo
        ApiConfig.apiService.getDelegationEventRecord(
            param
        ).enqueue(
            object : BaseCallback<ClubCompetitionBean>() {
                override fun onSuccess(result: HttpResult) {
                    result as ClubCompetitionBean
                    val list = result.datas
                    handleLoadResult(
                        list,
                        page,
                        20,
                        competitions,
                        loadMoreRecyclerView,
                        adapter,
                        emptyDataPage
                    )
                }

                override fun onFinished(isRefresh: Boolean, showError: Boolean) {
                    // Steps back only when this reply was for a page after the first and no newer
                    // request has moved pageNo. With page 3 and pageNo still 3, pageNo becomes 2,
                    // so the next load-more asks for page 3 again.
                    if (!isRefresh && page > 1 && pageNo == page) pageNo = page - 1
                    finishLoading(
                        isRefresh,
                        showError,
                        loadMoreRecyclerView,
                        null,
                        checkNetworkLayout
                    )
                }
            }
        )
    }

    private inner class CompetitionAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            return competitions.size
        }

        override fun onCreateDataViewHolder(
            parent: RecyclerView,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_club_competition, parent, false)
            return CompetitionViewHolder(itemView)
        }

        override fun onBindDataViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            if (holder is CompetitionViewHolder) {
                val item = competitions[position]
                holder.competitionView.text = item.sportname
                // The row subtitle joins the sword label, the sex label and the group name with
                // slashes.
                val desc =
                    swordLabel(item.weaponcode) + "/" + sexLabel(
                        item.sex
                    ) + "/" + item.groupname
                holder.groupView.text = desc
                holder.teamView.text = item.fencer
                holder.rankView.text = item.showrank
            }
        }
    }

    inner class CompetitionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val competitionView: TextView = view.findViewById(R.id.competition)
        val groupView: TextView = view.findViewById(R.id.sword_type_sex_group)
        val teamView: TextView = view.findViewById(R.id.team_name)
        val rankView: TextView = view.findViewById(R.id.sort)
    }


}
