/*
 * Lists the entries returned by getBlockList, each with its avatar and trimmed nickname, plus a
 * remove button that hands the row's item to RemoveClickListener. loadBlockedList runs from
 * onCreate, from pull-to-refresh and from the network-check retry button. Its callback passes the
 * response list, blockedUsers, the recycler, adapter and empty page to ToastUtils.refreshList,
 * then passes the loading state to ToastUtils.finishLoading. blockedUsers is the one list shared
 * by the adapter, the holders' click wiring and the callback.
 */
package com.elvelix.android.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.elvelix.android.R
import com.elvelix.android.bean.BlockListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.display.setItemClick
import widget.loadmore.BaseRecyclerAdapter
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils

class BlockedPersonActivity : BaseActivity() {
    companion object {
        const val initialPosition = 0
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: LoadMoreRecyclerView
    private lateinit var adapter: BlockedPersonAdapter
    private lateinit var emptyDataPage2: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var waitDlgHelper: WaitDialogHelper
    private val blockedUsers = ArrayList<BlockListBean.Data>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_person)

        refreshLayout = getRefreshLayoutByRes(R.string.blocked_person)!!
        refreshLayout.setOnRefreshListener { loadBlockedList() }

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter holds this context and reads blockedUsers on every bind and count.
        adapter = BlockedPersonAdapter(this)
        recyclerView.adapter = adapter

        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)

        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        checkNetworkLayout.btn.setOnClickListener { loadBlockedList() }
        waitDlgHelper = WaitDialogHelper(this)
        // Started last, after every lateinit view that the callbacks touch has been assigned.
        loadBlockedList()
    }

    fun loadBlockedList() {
        ApiConfig.apiService.getBlockList()
            .enqueue(object : BaseCallback<BlockListBean>() {
                override fun onSuccess(result: HttpResult) {
                    // The cast lets datas be read. A response of any other type throws
                    // ClassCastException here.
                    result as BlockListBean
                    ToastUtils.refreshList(
                        result.datas,
                        blockedUsers, recyclerView, adapter, emptyDataPage2
                    )
                }

                // Receives a success flag and a network-error flag. Both are forwarded to
                // finishLoading together with the recycler, refresh layout and network-check page.
                override fun onFinished(success: Boolean, isNetworkError: Boolean) {
                    ToastUtils.finishLoading(
                        success, isNetworkError,
                        recyclerView, refreshLayout, checkNetworkLayout
                    )
                }
            })
    }

    private inner class BlockedPersonAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_blocked_person, parent, false)
            return BlockedPersonViewHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only BlockedPersonViewHolder rows are bound. Any other holder from the base adapter
            // is left untouched.
            if (holder is BlockedPersonViewHolder) {
                val item = blockedUsers[position]
                ((
                    Glide.with(this@BlockedPersonActivity)
                        .load(ApiConfig.resolveUrl(item.photo))
                ).circleCrop() as RequestBuilder<*>)
                    .into(holder.avatarView)
                // Trimming keeps stray spaces out of the shown name. A null nickname stays null.
                holder.nameView.text = item.nickname?.trim()
            }
        }

        /**
         * Data rows are counted from blockedUsers, so the count follows that shared list.
         */
        override fun getDataCount(): Int {
            return blockedUsers.size
        }
    }

    private inner class BlockedPersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: ImageView = view.findViewById(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name)

        init {
            val removeView = view.findViewById<TextView>(R.id.remove)
            // Wired once per holder with the shared blockedUsers list, so RemoveClickListener
            // receives the item for the row tapped at click time.
            removeView.setItemClick(this, blockedUsers, RemoveClickListener(this@BlockedPersonActivity))
        }
    }
}
