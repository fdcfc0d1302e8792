/*
 * A paged list of the messages of one msgtype (getsysmessage): a tap marks a message read and
 * opens what it tells of (SystemMessageHelper), a long press offers to delete it, and the title
 * bar's icon marks them all read (setallmsgread), after which the list is loaded again.
 */
package com.elvelix.android.ui.msg

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.setItemClick
import app.display.setItemLongClick
import app.message.SystemMessageHelper
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.SystemMessageBean
import com.elvelix.android.bean.SystemMessageParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.facebook.drawee.view.SimpleDraweeView
import widget.loadmore.BaseRecyclerAdapter

/**
 * Subclasses supply the title, the msgtype sent with each page request and the mark-all-read call;
 * this class owns paging, the list and the row actions.
 */
abstract class MsgListActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: MessageAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    val messages = ArrayList<SystemMessageBean.Data>()
    /**
     * The last page loaded successfully. It moves only in onSuccess, so a failed load-more retries
     * the same page.
     */
    var page = 1

    /**
     * Used both for the title bar and as the sender name of rows without sender info.
     */
    abstract fun titleRes(): Int

    // "1" the system notices, "0" the messages sent to me
    abstract fun msgType(): String

    /** Marks all read (setallmsgread); its callback loads the list again. */
    abstract fun markAllRead()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_list)
        val titleArea = getTitleAreaByRes(titleRes())
        // The !! throws if the title area has no refresh layout.
        refreshLayout = titleArea.refreshLayout!!
        refreshLayout.setOnRefreshListener { loadMessages(true) }
        titleArea.topArea.rightImageView.setImageResource(R.drawable.icon_clear_msg_black)
        titleArea.topArea.rightImageView.setOnClickListener { markAllRead() }

        loadMoreRecyclerView = findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MessageAdapter(this)
        loadMoreRecyclerView.adapter = adapter
        // Load-more asks for page + 1, while a pull and the retry button start again at page 1.
        loadMoreRecyclerView.setOnLoadMoreListener { loadMessages(false) }

        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener { loadMessages(true) }

        // Deferred so the first request is sent after onCreate has returned.
        runDelayed { loadMessages(true) }
    }

    /**
     * With reload the request is for page 1; otherwise it is for page + 1. After pages 1 and 2,
     * page is 2 and load-more asks for 3; if that fails page stays 2, so the next load-more asks
     * for 3 again.
     */
    fun loadMessages(reload: Boolean) {
        val currentPage = if (reload) 1 else page + 1
        // The pull spinner shows only for a first-page request, not while loading more.
        refreshLayout.isRefreshing = currentPage == 1
        // Requests 20 per page; handleLoadResult is given the same 20, and the two values must
        // stay equal.
        ApiConfig.apiService.getSystemMessage(SystemMessageParam(msgType(), currentPage, 20))
            .enqueue(object : BaseCallback<SystemMessageBean>() {
                override fun onSuccess(result: HttpResult) {
                    page = currentPage
                    // handleLoadResult receives the page number, the list, the adapter and the
                    // empty page, and fills the list from the new data.
                    ToastUtils.handleLoadResult((result as SystemMessageBean).datas, currentPage, 20, messages, loadMoreRecyclerView, adapter, emptyDataPage2)
                }

                override fun onFinished(success: Boolean, networkError: Boolean) {
                    // Runs after both success and failure and ends the loading state of the list,
                    // the refresh layout and the network page.
                    ToastUtils.finishLoading(success, networkError, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
                }
            })
    }

    inner class MessageAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int = messages.size

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
            MessageViewHolder(inflater.inflate(R.layout.item_sys_msg, parent, false))

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = messages[position]
            if (holder is MessageViewHolder) {
                // Only read equal to "0" shows the dot; any other value, null included, hides it.
                // INVISIBLE keeps the row layout unchanged.
                holder.unreadDot.visibility = if (item.read == "0") View.VISIBLE else View.INVISIBLE
                holder.avatarView.setImageURI(ApiConfig.resolveUrl(item.fromuserinfo?.photo))
                // Messages without sender info show the screen title as the sender name.
                holder.nameView.text = item.fromuserinfo?.nickname ?: getString(titleRes())
                holder.dateView.text = item.datetime
                holder.contentView.text = item.remark
            }
        }
    }

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: SimpleDraweeView = view.findViewById(R.id.avatar)
        val unreadDot: View = view.findViewById(R.id.unread_dot)
        val nameView: TextView = view.findViewById(R.id.name_view)
        val dateView: TextView = view.findViewById(R.id.date)
        val contentView: TextView = view.findViewById(R.id.msg_content)

        init {
            // The click helper is given messages to find the tapped row's data; the row's
            // unreadDot goes to handleItemClick along with it.
            setItemClick(0, view, this, messages) { _, data ->
                SystemMessageHelper.handleItemClick(data, unreadDot, null)
            }
            // A long press hands the list and the adapter to confirmDelete along with the message.
            setItemLongClick(this, view, messages) { _, data ->
                SystemMessageHelper.confirmDelete(this@MsgListActivity, data, messages, adapter, null)
            }
        }
    }
}
