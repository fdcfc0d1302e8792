/*
 * Base screen for a paged, pull-to-refresh list of follow entries, where subclasses supply the
 * refresh layout id and the adapter. initViews builds the views and starts the first load.
 * loadData requests one page, and FollowListCallback hands the response to Utils, which fills
 * followList and updates the empty page and the network-error page. While the activity lives it is
 * registered with EventBus, so a FollowChangedEvent schedules work on MainHandler one second later.
 * initViews must run before any load or callback, because both read the lateinit views.
 */
package follow

import widget.loadmore.BaseRecyclerAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.ui.base.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.bean.FollowBean
import com.elvelix.android.bean.GetFollowParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.model.FollowChangedEvent
import app.club.ActivityClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.display.MainHandler
import app.util.ToastUtils

abstract class FollowListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_TYPE = 0x0
    }

    /**
     * These lateinit views are assigned only in initViews, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    /**
     * Paging state sent with every request, starting at id "0" and page 1.
     */
    var lastId = "0"
    @JvmField
    var page = 1

    /**
     * Backing list shared with the load callbacks, which Utils.handleLoadResult fills.
     */
    val followList = ArrayList<FollowBean.Data>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onHasFollowEvent receive posted events, and onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    /**
     * Marked final so subclasses cannot drop the unregister step, which keeps the bus from holding
     * on to a destroyed activity.
     */
    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onHasFollowEvent(event: FollowChangedEvent) {
        // Reloads page 1 after a 1000 ms delay.
        MainHandler.handler.postDelayed({
            refreshLayout.isRefreshing = true
            page = 1
            loadData()
        }, 1000)
    }

    fun initViews() {
        setContentView(R.layout.activity_follow_list)
        // The !! throws if getRefreshLayout returns null for the id the subclass supplies.
        refreshLayout = getRefreshLayout(getRefreshLayoutId())!!
        refreshLayout.setOnRefreshListener { page = 1; loadData() }
        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        loadMoreRecyclerView.adapter = createAdapter()
        loadMoreRecyclerView.setOnLoadMoreListener { page++; loadData() }
        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.follow_empty)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        checkNetworkLayout.btn.setOnClickListener(
            ActivityClickListener(
                12,
                this
            )
        )
        // The first load is deferred through runDelayed, and it shows the refresh spinner before
        // requesting the first page.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadData()
        }
    }

    fun loadData() {
        // The page number is captured before the request, so the callback knows which page the
        // response belongs to even if page changes meanwhile.
        val preRequestPage = page
        // Requests one page of 20 entries
        val request = GetFollowParam(
            lastId,
            preRequestPage, 20
        )
        ApiConfig.apiService.getFollow(request)
            .enqueue(FollowListCallback(preRequestPage, this))
    }

    abstract fun getRefreshLayoutId(): Int

    abstract fun createAdapter(): BaseRecyclerAdapter

    class FollowListCallback(
        val requestPage: Int,
        val activity: FollowListActivity
    ) : BaseCallback<FollowBean>() {
        // Passes the page data, the page size of 20 and the captured page number to
        // Utils.handleLoadResult. It updates followList, the list view and the empty page.
        override fun onSuccess(result: HttpResult) {
            result as FollowBean
            val datas = result.datas
            ToastUtils.handleLoadResult(
                datas, requestPage, 20,
                activity.followList, activity.loadMoreRecyclerView,
                activity.createAdapter(), activity.emptyDataPage2
            )
        }

        // On failure, Utils.finishLoading receives whether a refresh was running and whether data
        // is already shown. It then updates the spinner, the list and the network-check layout.
        override fun onFinished(isRefreshing: Boolean, hasData: Boolean) {
            ToastUtils.finishLoading(
                isRefreshing, hasData,
                activity.loadMoreRecyclerView, activity.refreshLayout, activity.checkNetworkLayout
            )
        }
    }
}
