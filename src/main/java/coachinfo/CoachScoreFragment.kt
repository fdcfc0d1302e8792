/*
 * Shows a coach's resume entries in a paged list, ten per request, and lets each entry be edited
 * or deleted. The first page is requested as soon as the content view is built. Load-more asks for
 * the next page, and LoadResumeCallback merges the results into resumeList, which the adapter
 * reads directly. EventBus is registered while the view exists. An AddSuccessEvent only marks
 * the list stale, so the next onResume reloads from page one.
 */
package coachinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.switchanim.WaitDialogHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.api.BaseCallback
import app.dialog.DialogHelper
import app.model.AddSuccessEvent
import app.order.MultiClickListener
import app.ui.AppUtils
import app.ui.base.BaseFragment
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CoachResumeBean
import com.elvelix.android.bean.GetCoachResumeParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CoachScoreFragment : BaseFragment() {
  companion object {
    const val NO_FLAG = 0
  }
  lateinit var rootView: View
  lateinit var adapter: ResumeAdapter
  lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
  var swipeRefreshLayout: SwipeRefreshLayout? = null
  /**
   * Sent with every request, so it must be set before the content view is created, because
   * creating it already loads the first page.
   */
  var coachName = ""
  var pageNo = 1
  lateinit var emptyDataPage: EmptyDataPage2
  val resumeList = ArrayList<CoachResumeBean.Data>()
  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
    rootView = inflater.inflate(R.layout.fragment_coach_score1, container, false)
    loadMoreRecyclerView = rootView.findViewById(R.id.load_more_view)
    loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    adapter = ResumeAdapter(requireContext())
    loadMoreRecyclerView.adapter = adapter
    loadMoreRecyclerView.setOnLoadMoreListener { loadData(false) }
    emptyDataPage = rootView.findViewById(R.id.empty_page2)
    emptyDataPage.infoView.setText(R.string.coach_score_empty)
    emptyDataPage.setBottomSize(1)
    rootView.findViewById<View>(R.id.add_view).setOnClickListener(MultiClickListener(6, this))
    // Created before loadData and before any row can be clicked, because ResumeOptionsAction uses
    // it when deleting.
    waitDlgHelper = WaitDialogHelper(requireContext())
    loadData(true)
    return rootView
  }
  lateinit var waitDlgHelper: WaitDialogHelper
  /**
   * The page number is copied into curPage so the callback keeps the page it asked for. A refresh
   * sends 1, and two load-mores after it send 2 and then 3. The page size 10 must match the one
   * LoadResumeCallback passes on.
   */
  fun loadData(isRefresh: Boolean) {
    if (isRefresh) {
      pageNo = 1
    } else {
      pageNo++
    }
    val curPage = pageNo
    val req = GetCoachResumeParam(coachName, curPage, 10)
    ApiConfig.apiService.getCoachResume(req).enqueue(LoadResumeCallback(curPage, this))
  }
  private var needRefresh = false
  @Subscribe
  fun onAddCoachScore(event: AddSuccessEvent) {
    // Several events before the next resume still cause only one reload.
    needRefresh = true
  }
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    // Registered before the view is built and unregistered in onDestroyView, so events arrive only
    // while the view exists.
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
  inner class ResumeAdapter(context: Context) : BaseRecyclerAdapter(context) {
    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (holder is ResumeViewHolder) {
        // Positions map one to one onto resumeList, matching getItemCount.
        val data = resumeList[position]
        holder.contestTime.text = data.datetime
        holder.scoreInfo.text = data.remark
      }
    }
    override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
      val itemView = inflater.inflate(R.layout.item_coach_score, parent, false)
      return ResumeViewHolder(itemView)
    }
    override fun getDataCount() = resumeList.size
  }
  inner class ResumeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contestTime: TextView
    val scoreInfo: TextView
    init {
      val editButton = itemView.findViewById<View>(R.id.more_func)
      contestTime = itemView.findViewById(R.id.contest_time)
      scoreInfo = itemView.findViewById(R.id.score_info)
      // Entries without an id open no menu, and a null time or remark is passed as empty text.
      // Listing edit first and delete second gives the indices 0 and 1 that ResumeOptionsAction
      // switches on.
      AppUtils.setOnItemClick(0, editButton, this, resumeList) { _, resume: CoachResumeBean.Data ->
        resume._id?.let { id ->
          ResumeOptionsAction(this@CoachScoreFragment, id,
            resume.datetime ?: "", resume.remark ?: "").let { action ->
              DialogHelper.showArrayPicker(requireContext(), arrayOf(
                DreamApp.getLocalizedString(R.string.edit),
                DreamApp.getLocalizedString(R.string.del),
              ), action)
          }
        }
      }
    }
  }
  class LoadResumeCallback(private val page: Int, private val fragment: CoachScoreFragment) : BaseCallback<CoachResumeBean>() {
    override fun onSuccess(result: HttpResult) {
      // The callback is typed for CoachResumeBean, so the result is cast to it. The page it was
      // created with and the size 10 are passed along with the new data, the list, its views and
      // the empty page.
      AppUtils.handleLoadResult((result as CoachResumeBean).datas, page, 10, fragment.resumeList,
        fragment.loadMoreRecyclerView, fragment.adapter, fragment.emptyDataPage)
    }
    override fun onFinished(success: Boolean, finished: Boolean) {
      // Runs after every request, successful or not, and hands both flags and the list views to
      // finishLoading.
      if (!success && page > 1 && fragment.pageNo == page) fragment.pageNo = page - 1
      AppUtils.finishLoading(success, finished,
        fragment.loadMoreRecyclerView, fragment.swipeRefreshLayout, null)
    }
  }
}
