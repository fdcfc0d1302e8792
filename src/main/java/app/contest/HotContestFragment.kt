/*
 * Fragment listing hot contests. createContentView inflates the page, binds a
 * CompetitionListAdapter to the datas list and sets up the empty-data page. It then enqueues the
 * hot-contest request. HotContestCallback later reads listView, adapter, datas, refreshLayout and
 * emptyDataPage2 straight from this fragment, so these members are public and must be ready before
 * the response arrives.
 */
package app.contest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.competition2.CompetitionListAdapter
import app.ui.base.BaseFragment
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionData
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

class HotContestFragment : BaseFragment() {
    lateinit var listView: LoadMoreRecyclerView
    lateinit var adapter: CompetitionListAdapter
    /**
     * The same list instance is held by the adapter and refilled by HotContestCallback, so it is
     * never reassigned.
     */
    val datas = ArrayList<CompetitionData>()
    var refreshLayout: SwipeRefreshLayout? = null
    lateinit var emptyDataPage2: EmptyDataPage2
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val page = inflater.inflate(R.layout.fragment_hot_contest, container, false)
        listView = page.findViewById(R.id.load_more_view)
        listView.setLayoutManager(LinearLayoutManager(context))
        adapter = CompetitionListAdapter(requireContext(), datas, null, null)
        listView.setAdapter(adapter)
        emptyDataPage2 = page.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        // The request is enqueued last so that the lateinit views and the adapter exist before the
        // callback touches them; reading them earlier would throw.
        ApiConfig.apiService.getHotEvent().enqueue(HotContestCallback(this))
        return page
    }

    /** Reloads the hot events (home page pull-to-refresh); showDialog turns the spinner on first. */
    fun onRefresh(showDialog: Boolean) {
        if (showDialog) {
            refreshLayout?.isRefreshing = true
        }
        ApiConfig.apiService.getHotEvent().enqueue(HotContestCallback(this))
    }
}
