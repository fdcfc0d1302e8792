/*
 * Lists a coach's resume entries ten per page, fetched with getCoachResume using coachCode, with
 * load-more, an empty page, an add button and an edit/delete menu per entry. Fetched rows live in
 * datas, which the inner adapter reads directly and which ToastUtils.handleLoadResult receives
 * with each page. pageIndex records the last page requested. An AddSuccessEvent only sets
 * needRefresh, and the next onResume reloads from the first page. A delete posts PostedTask kind 4
 * after 300 ms.
 */
package app.coach2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.callback3.PostedTask
import app.coach.CallbackDispatcher
import app.display.MainHandler
import app.display.setItemClick
import app.display.startActivityWithDefaults
import app.model.AddSuccessEvent
import app.order.DispatchClickListener
import app.switchanim.WaitDialogHelper
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CoachResumeBean
import com.elvelix.android.bean.GetCoachResumeParam
import com.elvelix.android.bean.ProcessCoachResumeParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.ToastUtils

class CoachScoreFragment : BaseFragment() {
    companion object {
        const val FIRST_PAGE = 1
    }

    lateinit var rootView: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: CoachScoreAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var waitDlgHelper: WaitDialogHelper
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Shared backing list: handleLoadResult receives it with each page, and the adapter binds and
     * counts rows from it directly.
     */
    val datas: ArrayList<CoachResumeBean.Data> = ArrayList()
    /**
     * Set by onAddCoachScore and cleared by onResume, so several events arriving before the
     * fragment resumes cause a single reload.
     */
    var needRefresh = false

    /**
     * Page last requested, starting at 1; loadData moves it before sending the request and may
     * roll it back on failure.
     */
    var pageIndex = 1

    /** The coach's register code (the add button hands it to AddCoachScoreActivity). */
    @JvmField var coachCode = ""
    /**
     * Alias of coachCode; loadData sends this value as the first field of GetCoachResumeParam.
     */
    var keyword: String
        get() = coachCode
        set(value) { coachCode = value }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        rootView = inflater.inflate(R.layout.fragment_coach_score1, container, false)

        loadMoreRecyclerView = rootView.findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CoachScoreAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        // Load-more and add clicks go through dispatcher objects bound to this fragment, with
        // kinds 18 and 5.
        loadMoreRecyclerView.setOnLoadMoreListener(CallbackDispatcher(18, this))

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.getInfoView().setText(R.string.coach_score_empty)
        emptyDataPage2.setBottomSize(1)

        rootView.findViewById<View>(R.id.add_view).setOnClickListener(DispatchClickListener(5, this))

        waitDlgHelper = WaitDialogHelper(requireContext())

        // The first page is fetched as soon as the views exist, so coachCode must be set before
        // this point, or an empty code is sent.
        loadData(true)

        return rootView
    }

    // Loads the first page on reset, otherwise the next page
    fun loadData(reset: Boolean) {
        pageIndex = if (reset) 1 else pageIndex + 1
        // Captured so that both callbacks work with this request's page, even if another loadData
        // call changes pageIndex first.
        val currentPage = pageIndex

        // The page size of 10 is repeated in the handleLoadResult call below, so both must change
        // together.
        val doGetCoachResume = ApiConfig.apiService.getCoachResume(
            GetCoachResumeParam(keyword, currentPage, 10))

        doGetCoachResume.enqueue(object : BaseCallback<CoachResumeBean>() {
            override fun onSuccess(result: HttpResult) {
                val resultDatas = (result as CoachResumeBean).datas
                ToastUtils.handleLoadResult(resultDatas, currentPage, 10, datas, loadMoreRecyclerView, adapter, emptyDataPage2)
            }

            override fun onFinished(success: Boolean, cancelled: Boolean) {
                // Rolls back a failed load-more only if no later call has moved pageIndex. For
                // example, pageIndex 2 becomes 3 on load-more; if page 3 fails while pageIndex is
                // still 3, it returns to 2 and the next load-more asks for page 3 again. If a
                // reset set it to 1 in the meantime, nothing changes.
                if (!success && !reset && pageIndex == currentPage) {
                    pageIndex = currentPage - 1
                }
                // Passes the outcome flags to finishLoading to stop the loading indicators;
                // swipeRefreshLayout may be null here.
                ToastUtils.finishLoading(success, cancelled, loadMoreRecyclerView, swipeRefreshLayout, null)
            }
        })
    }

    /** Reloads the list (after a resume was deleted, PostedTask kind 4). */
    fun refresh(reset: Boolean) = loadData(reset)

    /**
     * Only flags the list; the reload waits for onResume, so it runs once the fragment is showing
     * again.
     */
    @Subscribe
    fun onAddCoachScore(event: AddSuccessEvent) {
        needRefresh = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Registered before the view is built and unregistered in onDestroyView, so each view
        // lifetime registers once; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            loadData(true)
        }
    }

    /**
     * Inner so it reads the fragment's datas; the item count and the bound rows both come from
     * that list, not from adapter state.
     */
    inner class CoachScoreAdapter(
        context: Context,
    ) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val viewInflate = inflater.inflate(R.layout.item_coach_score, parent, false)
            return CoachScoreViewHolder(viewInflate)
        }

        override fun onBindDataViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            if (holder is CoachScoreViewHolder) {
                // position indexes datas directly, so the rows bound here and getDataCount must
                // stay in step.
                val data = datas.get(position)
                val datetime = data.datetime
                holder.contestTime.setText(datetime)
                val remark = data.remark
                holder.scoreInfo.setText(remark)
            }
        }

        override fun getDataCount(): Int {
            return datas.size
        }
    }

    inner class CoachScoreViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val contestTime: TextView = parent.findViewById<TextView>(R.id.contest_time)

        val scoreInfo: TextView = parent.findViewById<TextView>(R.id.score_info)

        init {
            val pos = 0
            val moreTextView = parent.findViewById<View>(R.id.more_func)
            // A click on the more button passes in the row's data; rows without an _id get no
            // menu.
            setItemClick(pos, moreTextView, this, datas) { pos, data ->
                val id = data._id
                if (id != null) {
                    var datetime = data.datetime
                    // Null datetime and remark become empty strings before they are handed to the
                    // edit screen.
                    if (datetime == null) {
                        datetime = ""
                    }
                    var remark = data.remark
                    if (remark == null) {
                        remark = ""
                    }
                    val items = arrayOf(DreamApp.getLocalizedString(R.string.edit), DreamApp.getLocalizedString(R.string.del))
                    DialogUtils.showItemsDialog(requireContext(), items) { which, _ ->
                        when (which) {
                            // Edit opens AddCoachScoreActivity with an empty first argument,
                            // followed by this row's id, datetime and remark.
                            0 -> startActivityWithDefaults(requireContext(), AddCoachScoreActivity::class.java, "", id, datetime, remark)
                            1 -> {
                                // Delete shows the wait dialog, then sends processCoachResume with
                                // this id, the string "1" and no third value.
                                waitDlgHelper.show(R.string.delete, true)
                                ApiConfig.apiService.processCoachResume(ProcessCoachResumeParam(id, "1", null)).enqueue(object : BaseCallback<HttpResult>() {
                                    override fun onSuccess(result: HttpResult) {
                                    }

                                    override fun onFinished(success: Boolean, cancelled: Boolean) {
                                        // Posted after 300 ms whatever the outcome, so the list
                                        // reloads even when the delete did not succeed.
                                        MainHandler.handler.postDelayed(PostedTask(4, this@CoachScoreFragment), 300L)
                                    }
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}
