/*
 * Shows an athlete's competition records as a paged list of 10 per request, with pull-to-refresh,
 * load-more, an empty page and an add button. loadScores asks for the current page, and
 * ScoreListCallback merges the reply into items, which the adapter reads directly. A RefreshEvent
 * on EventBus only sets needRefresh, and onResume then reloads from page 1. This way, a change
 * made on another screen shows up once the user returns. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.elvelix.android.ui.mine.athlete_score

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.callback3.ActionCallback
import app.coach.CallbackDispatcher
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AthleteScoreBean
import com.elvelix.android.bean.GetAthleteScoreParam
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import app.display.setItemClick
import app.firstpage.ActionClickListener
import widget.loadmore.BaseRecyclerAdapter
import app.model.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.switchanim.WaitDialogHelper

class AthleteScoreActivity : BaseActivity() {
  /**
   * This is set while another screen may be in front, and it is consumed once in onResume.
   */
  var needRefresh = false // 表示是否需要刷新界面（比如添加了1条数据）
  lateinit var refreshLayout: SwipeRefreshLayout
  lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
  lateinit var adapter: ScoreAdapter // 列表适配器
  lateinit var emptyDataPage: View
  lateinit var waitDlgHelper: WaitDialogHelper // 等待提示框
  @JvmField
  var athleteId = "" // 当前查看的是哪个运动员
  /**
   * This is the 1-based page of the latest request. ScoreListCallback may lower it by one after a
   * later page.
   */
  @JvmField
  var page = 1
  // 运动员战绩列表
  val items = ArrayList<AthleteScoreBean.Data>()

  @Subscribe
  fun onAddAthleteScore(event: RefreshEvent) { // 收到消息, 需要刷新界面
    needRefresh = true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registering here and unregistering in onDestroy keeps the bus from holding a destroyed
    // activity.
    EventBus.getDefault().register(this)
    setContentView(R.layout.activity_athlete_score)
    athleteId = stringParam
    // 顶部区
    val titleArea = getTitleAreaByRes(R.string.competition_career) // 比赛战绩
    // 刷新
    refreshLayout = titleArea.refreshLayout!!
    refreshLayout.setOnRefreshListener(CallbackDispatcher(13, this))
    // 列表
    loadMoreRecyclerView = findViewById(R.id.load_more_view)
    loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
    adapter = ScoreAdapter(this)
    loadMoreRecyclerView.adapter = adapter
    loadMoreRecyclerView.setOnLoadMoreListener(ActionCallback(2, this))
    // 空页面
    emptyDataPage = findViewById(R.id.empty_page)
    // 添加战绩事件
    findViewById<View>(R.id.add_view).setOnClickListener(ActionClickListener(12, this))
    // UI
    waitDlgHelper = WaitDialogHelper(this)
    // 加载数据
    loadScores()
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    if (needRefresh) { // 判断是否需要刷新界面
      // The flag is cleared before loading, so a later resume with no new event does not reload
      // again.
      needRefresh = false
      page = 1
      loadScores()
    }
  }

  // 从第一页重新加载（删除一条战绩后）
  fun refreshList() {
    page = 1
    loadScores()
  }

  fun loadScores() {
    // The requested page is captured so that the callback can tell whether the field has changed
    // since. For example, page 3 is requested and refreshList then sets page 1, so the callback
    // for 3 leaves page at 1.
    val page = page
    // The page size of 10 must match the 10 used by ScoreListCallback when it decides whether more
    // pages exist.
    ApiConfig.apiService.getAthleteRecord(GetAthleteScoreParam(athleteId, page, 10))
        .enqueue(ScoreListCallback(page, this))
  }

  inner class ScoreAdapter(context: Context) : BaseRecyclerAdapter(context) {
    override fun getDataCount(): Int {
      return items.size
    }

    override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
      val view = inflater.inflate(R.layout.item_athlete_score, parent, false)
      return ScoreViewHolder(view)
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (holder is ScoreViewHolder) {
        val info = items[position]
        holder.contestTime.text = info.sporttime
        holder.competition.text = info.sportname
        holder.sort.text = DreamApp.getFormattedString(R.string.sort1, info.rank)
        holder.competitionItems.text = info.eventname
      }
    }
  }

  inner class ScoreViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contestTime: TextView
    val competition: TextView
    val sort: TextView
    val competitionItems: TextView

    init {
      contestTime = itemView.findViewById(R.id.contest_time)
      competition = itemView.findViewById(R.id.competition)
      sort = itemView.findViewById(R.id.sort)
      competitionItems = itemView.findViewById(R.id.competition_items)
      val moreFunc = itemView.findViewById<View>(R.id.more_func)
      // The more button on each row is wired through setItemClick with the shared items, and
      // ItemMoreAction is the (position, record) action.
      setItemClick(DEFAULT_FLAG, moreFunc, this, items, ItemMoreAction(this@AthleteScoreActivity))
    }
  }

  companion object {
    const val DEFAULT_FLAG = 0
    const val DEFAULT_VALUE = 0
  }
}
