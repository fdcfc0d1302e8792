/*
 * Base activity for paged follow lists. loadData inflates the layout and wires the refresh,
 * load-more and retry controls, then starts loadFollows, which requests page `page` of listType
 * with 20 items. FollowLoadCallback merges each result into dataList through ToastUtils and ends
 * the loading indicators. The activity stays registered with EventBus from onCreate to onDestroy.
 * Any FollowChangedEvent reloads from page 1 after one second. Subclasses supply listAdapter and
 * titleRes.
 */
package app.follow

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.coach.CallbackDispatcher
import app.display.MainHandler
import app.ixvenix.ListenerWrapper
import app.model.FollowChangedEvent
import app.util.ToastUtils
import app.ui.common.ActionClickListener
import com.elvelix.android.R
import com.elvelix.android.bean.FollowBean
import com.elvelix.android.bean.GetFollowParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

// 专门给关注列表的抽象页面类
abstract class PagedListFragment : BaseActivity() {

    /**
     * These are assigned in loadData. A FollowChangedEvent that arrives before loadData still
     * triggers a reload, and its callback reads these fields and throws because they are
     * uninitialized.
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout

    // 请求关注列表时传的第一个参数，默认是 "0"
    var listType = "0"

    // 当前要获取的页码数
    @JvmField
    var page: Int = DEFAULT_PAGE

    // 所有的关注数据
    val dataList = ArrayList<FollowBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 关注状态变化后需要再次获取列表，所以要注册
        // 具体的 Subscriber 就是 onHasFollowEvent
        EventBus.getDefault().register(this)
    }

    // 抽象方法，子类实现 RecyclerView.Adapter 控制具体的 UI 效果
    abstract val listAdapter: BaseRecyclerAdapter

    // 标题文字资源，也用来找到刷新控件
    abstract val titleRes: Int

    /**
     * Final, so a subclass cannot override it and drop the unregister that pairs with the register
     * in onCreate.
     */
    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onHasFollowEvent(event: FollowChangedEvent) {
        // 延迟 1 秒再刷新
        MainHandler.postDelayed(ReloadRunnable(this), 1000)
    }

    // 初始化界面并开始加载数据
    fun loadData() {
        setContentView(R.layout.activity_follow_list)

        // Throws if no refresh layout is found for titleRes.
        refreshLayout = getRefreshLayoutByRes(titleRes)!!

        refreshLayout.setOnRefreshListener(ListenerWrapper(21, this))

        // 自带上拉加载更多的 RV
        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        loadMoreRecyclerView.adapter = listAdapter
        loadMoreRecyclerView.setOnLoadMoreListener(CallbackDispatcher(2, this))

        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.follow_empty)
        emptyDataPage2.setBottomSize(1)

        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        checkNetworkLayout.btn.setOnClickListener(ActionClickListener(10, this))

        runDelayed {
            // 使用 SwipeRefreshLayout，显示刷新图标
            refreshLayout.isRefreshing = true
            // 这里是真的去加载数据了
            loadFollows()
        }
    }

    fun loadFollows() {
        val requestCallback = FollowLoadCallback(page, this)
        // This page size of 20 must match the 20 that FollowLoadCallback passes to
        // handleLoadResult.
        ApiConfig.apiService.getFollow(GetFollowParam(listType, page, 20)).enqueue(requestCallback)
    }

    /**
     * Keeps the page number from the moment the request was sent. If a reload resets fragment.page
     * while this request is in flight, this result is still handled as the page it was sent for.
     */
    private class FollowLoadCallback(
        private val page: Int,
        private val fragment: PagedListFragment
    ) : BaseCallback<FollowBean>() {

        override fun onSuccess(response: HttpResult) {
            // The cast throws ClassCastException if the response is not a FollowBean.
            response as FollowBean
            val followBean = response
            // 把获得的这一页数据加入列表
            ToastUtils.handleLoadResult(
                followBean.datas,
                page,
                20,
                fragment.dataList,
                fragment.loadMoreRecyclerView,
                fragment.listAdapter,
                fragment.emptyDataPage2
            )
        }

        override fun onFinished(hasError: Boolean, hasResult: Boolean) {
            if (!hasError && page > 1 && fragment.page == page) fragment.page = page - 1
            ToastUtils.finishLoading(hasError, hasResult, fragment.loadMoreRecyclerView,
                fragment.refreshLayout, fragment.checkNetworkLayout)
        }
    }

    /**
     * 数据刷新事件触发的 runnable
     */
    class ReloadRunnable(private val t: PagedListFragment) : Runnable { // t 表示 target

        /**
         * page is reset before loadFollows, so both the new request and its callback use page 1.
         */
        override fun run() {
            // 从第一页刷新数据
            t.page = 1
            t.loadFollows()
        }
    }

    companion object {
        const val NO_VALUE = 0
        // 第一页的页码
        const val DEFAULT_PAGE = 1
    }
}
