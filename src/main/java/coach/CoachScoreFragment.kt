/*
 * Lists coach resume entries page by page, ten per request and filtered by keyword, each shown as
 * a time and a remark. createContentView wires a load-more list whose listener asks for the next
 * page, then loads the first page. loadPage advances the page counter and sends a request whose
 * callback carries that page number. On success the callback passes the rows, the page and the
 * shared datas list to handleLoadResult, together with the list, the adapter and the empty page.
 * When a request finishes, finishLoading ends the loading state.
 */
package coach

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import com.elvelix.android.R
import com.elvelix.android.bean.CoachResumeBean
import com.elvelix.android.bean.GetCoachResumeParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

class CoachScoreFragment : BaseFragment() {
    /**
     * Filled through the callback's handleLoadResult call and read by the adapter.
     */
    private val datas = ArrayList<CoachResumeBean.Data>()
    private companion object {
        // Pages are 1-based: a first load requests page FIRST_PAGE + 1 = 1.
        const val FIRST_PAGE = 0
    }
    /**
     * Sent with each request; set it before a first-page load so that it applies from page 1.
     */
    var keyword = ""
    private var page = 1

    private lateinit var rootView: View
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var adapter: ScoreAdapter
    private lateinit var emptyDataPage2: EmptyDataPage2

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_coach_score, container, false)

        loadMoreRecyclerView = rootView.findViewById(R.id.load_more_view)
        loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))

        adapter = ScoreAdapter(requireContext())
        loadMoreRecyclerView.setAdapter(adapter)
        loadMoreRecyclerView.setOnLoadMoreListener {
            loadPage(false)
        }

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.coach_score_empty1)
        emptyDataPage2.setBottomSize(1)

        loadPage(true)
        return rootView
    }

    inner class ScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contestTime = itemView.findViewById<TextView>(R.id.contest_time)
        val scoreInfo = itemView.findViewById<TextView>(R.id.score_info)
    }

    inner class ScoreAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            return datas.size
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows whose holder is of any other type are left untouched.
            if(holder is ScoreViewHolder) {
                val data = datas[position]
                holder.contestTime.text = data.datetime
                holder.scoreInfo.text = data.remark
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_homepage_coach_score, parent, false)
            return ScoreViewHolder(itemView)
        }
    }

    fun loadPage(isFirstPage: Boolean) {
        // For example, a first load gives 1, then each load-more gives 2, 3 and so on; the counter
        // moves before the request is sent.
        page = if(isFirstPage) FIRST_PAGE + 1 else page + 1
        // The page size of 10 must match the 10 passed to handleLoadResult in the callback.
        ApiConfig.apiService.getCoachResume(GetCoachResumeParam(keyword, page, 10))
            .enqueue(ScoreRequestCallback(page, this))
    }

    /**
     * This is a nested class, not an inner one, so it reaches the fragment only through this
     * explicit reference. Through it, it reads the fragment's private list, adapter and views.
     */
    class ScoreRequestCallback(val page: Int, val scoreFragment: CoachScoreFragment) : BaseCallback<CoachResumeBean>() {
        override fun onFinished(isSuccess: Boolean, isFirstPage: Boolean) {
            // Both flags come from BaseCallback and decide how the load-more list ends its loading
            // state.
            ToastUtils.finishLoading(isSuccess, isFirstPage, scoreFragment.loadMoreRecyclerView, null, null)
        }

        override fun onSuccess(result: HttpResult) {
            val result = result as CoachResumeBean
            // The page number captured at request time goes with the rows, so results from one
            // request are handled as that page even if another load has started since.
            ToastUtils.handleLoadResult(result.datas, page, 10, scoreFragment.datas,
                scoreFragment.loadMoreRecyclerView, scoreFragment.adapter, scoreFragment.emptyDataPage2)
        }
    }
}
