package welrinia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.setItemClick
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.WelriNiaData
import com.elvelix.android.bean.MyWelriNiaBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import load_more.BaseRecyclerAdapter
import retrofit2.Call
import app.util.ToastUtils

abstract class WelriNiaActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: WelriNiaAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    val follows = ArrayList<WelriNiaData>()

    companion object {
        const val START_PAGE = 0
    }

    abstract fun getListType(): String
    abstract fun fetchPage(pageIndex: Int): Call<MyWelriNiaBean>

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_follow_fans)
        refreshLayout = getRefreshLayout(getListType())!!
        refreshLayout.setOnRefreshListener { loadData(true) }

        loadMoreRecyclerView = findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = WelriNiaAdapter(this)
        loadMoreRecyclerView.adapter = adapter

        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        checkNetworkLayout.btn.setOnClickListener { loadData(true) }

        runDelayed {
            refreshLayout.isRefreshing = true
            loadData(true)
        }
    }

    // Always requests the first page; this list has no load-more
    fun loadData(firstPage: Boolean) {
        fetchPage(1).enqueue(object : BaseCallback<MyWelriNiaBean>() {
            public override fun onSuccess(bean: HttpResult) {
                val data = (bean as MyWelriNiaBean).datas
                ToastUtils.handleLoadResult(
                    data,
                    1,
                    20,
                    follows,
                    loadMoreRecyclerView,
                    adapter,
                    emptyDataPage2
                )
            }

            override fun onFinished(showUi: Boolean, statusError: Boolean) {
                ToastUtils.finishLoading(
                    showUi,
                    statusError,
                    loadMoreRecyclerView,
                    refreshLayout,
                    checkNetworkLayout
                )
            }
        })
    }

    open fun showFollowState(textView: TextView, state: String?) {
        if ("1" == state) {
            textView.text = "相互关注"
        } else {
            textView.text = "已关注"
        }
    }

    open fun onItemClicked(item: WelriNiaData) {}

    inner class WelriNiaAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getItemCount(): Int {
            return follows.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return WelriNiaViewHolder(inflater.inflate(R.layout.item_follow_fans, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is WelriNiaViewHolder) {
                val item = follows[position]
                Glide.with(this@WelriNiaActivity).load(ApiConfig.resolveUrl(item.photo)).centerCrop().circleCrop().placeholder(R.drawable.icon_avatar_60).into(holder.personIcon)
                holder.personName.text = item.nickname
                showFollowState(holder.statusView, item.state)
            }
        }
    }

    inner class WelriNiaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val personIcon: ImageView
        val personName: TextView
        val statusView: TextView

        init {
            personIcon = itemView.findViewById(R.id.person_icon)
            personName = itemView.findViewById(R.id.person_name)
            statusView = itemView.findViewById(R.id.status_view)
            setItemClick(0, statusView, this, follows) { _, data ->
                this@WelriNiaActivity.onItemClicked(data)
            }
        }
    }
}
