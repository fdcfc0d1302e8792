/*
 * Shows a club's matches as a paged list, and tapping a row that has a sport code opens that
 * event's page in WebActivity. loadMatches asks for page 1 on refresh or for the page after pageNo
 * otherwise. pageNo moves only when a reply succeeds, so a failed load-more leaves it unchanged
 * and the next attempt asks for the same page. RaceItemBinder fills the row beyond its title.
 */
package app.club

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.lorvera.RaceItemBinder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.setItemClick
import app.lorvera.RaceViewHolder
import app.display.handleLoadResult
import app.display.finishLoading
import com.elvelix.android.R
import com.elvelix.android.bean.ClubMatchBean
import com.elvelix.android.bean.GetClubPageDataParam
import com.elvelix.android.bean.LorveRaData
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.web.WebActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter

class ClubMatchFragment : BaseFragment() {

    companion object {
        const val NO_FLAG = 0
    }

    private lateinit var recyclerView: LoadMoreRecyclerView
    private lateinit var adapter: MatchAdapter
    private lateinit var emptyPage: EmptyDataPage2
    private lateinit var networkLayout: CheckNetworkLayout

    private var pageNo = 1
    private val matches = ArrayList<LorveRaData>()

    /**
     * Sent with every request, so it must be set before the first load.
     */
    var clubId = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_club_match, container, false)

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = MatchAdapter(requireContext())
        recyclerView.adapter = adapter
        // Load-more asks for the page after the last one that succeeded.
        recyclerView.setOnLoadMoreListener { loadMatches(false) }
        emptyPage = view.findViewById(R.id.empty_page2)
        emptyPage.infoView.setText(R.string.club_match_empty)
        networkLayout = view.findViewById(R.id.check_network)
        // Retry reloads from page 1.
        networkLayout.btn.setOnClickListener {
            loadMatches(true)
        }

        // The first load goes through runWhenAdded instead of being sent directly during view
        // creation.
        runWhenAdded {
            loadMatches(true)
        }

        return view
    }

    fun loadMatches(refresh: Boolean) {
        // For example, pageNo 2 with refresh false gives page 3, and refresh true always gives
        // page 1.
        val targetPage = if (refresh) 1 else pageNo + 1
        val param = GetClubPageDataParam(
            clubId,
            targetPage,
            20
        )
        ApiConfig.apiService.getDelegationEvent(
            param
        ).enqueue(
            object : BaseCallback<ClubMatchBean>() {
                override fun onSuccess(result: HttpResult) {
                    result as ClubMatchBean
                    // Stored only on success, so pageNo names the last page received.
                    pageNo = targetPage
                    handleLoadResult(
                        result.datas,
                        targetPage,
                        20,
                        matches,
                        recyclerView,
                        adapter,
                        emptyPage
                    )
                }

                override fun onFinished(isRefresh: Boolean, showError: Boolean) {
                    finishLoading(
                        isRefresh,
                        showError,
                        recyclerView,
                        null,
                        networkLayout
                    )
                }
            }
        )
    }


    private inner class MatchAdapter(context: Context) : BaseRecyclerAdapter(context) {
        /**
         * Binds the race-specific parts of each row through bind(holder, match), which is why
         * MatchViewHolder extends RaceViewHolder.
         */
        private val matchIconLoader = RaceItemBinder(context)
        override fun getDataCount(): Int {
            return matches.size
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_club_home_match, parent, false)
            return MatchViewHolder(view)
        }

        override fun onBindDataViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            if (holder is MatchViewHolder) {
                val match = matches[position]
                // A null sportname leaves the title null; otherwise surrounding whitespace is
                // removed.
                holder.titleView.text =
                    match.sportname?.trim()
                matchIconLoader.bind(holder, match)
            }
        }
    }

    private inner class MatchViewHolder(view: View) : RaceViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)

        init {
            // Rows with a null or blank sport code do nothing on click. Other rows open a page
            // whose address is a fixed base with the code appended.
            setItemClick(0, view, this, matches) { _, data ->
                val sportcode = data.sportcode
                if (!sportcode.isNullOrBlank()) {
                    val url = "https://club-portal.example/fencing/event/" + sportcode
                    WebActivity.start(requireContext(), url, "", true)
                }
            }
        }
    }
}
