/*
 * Shows a paged list of messages with pull-to-refresh and load-more, fetching 20 items per page
 * through ApiConfig.dispatcher.getBlogMessages. The refresh gesture, the retry button and the
 * delayed first load all call loadData(true), and scrolling to the end calls loadData(false). Each
 * request carries its own page number into LoadCallback, which passes the results, the shared
 * datas list, the adapter and the empty page to ToastUtils.handleLoadResult. MsgAdapter binds rows
 * from datas. A row tap marks the message read locally and on the server, then may open the
 * related post in a web page.
 */
package com.elvelix.android.ui.fencing_content_publish.msg

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.setItemClick
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.bean.ElvoVoBean
import com.elvelix.android.bean.MorePageParam
import com.elvelix.android.bean.RecordIdParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.web.FullScreenWebActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.elvovo.ElvoVoListCallback
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

class ElvoVoListActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView

    /**
     * Page of the most recent request: reset to 1 on reload, raised by one for load-more, and
     * stepped back by LoadCallback when that load fails.
     */
    var page = 1
    /**
     * Shared by MsgAdapter, the row click handler and LoadCallback, so rows and clicks always see
     * the same list.
     */
    val datas = ArrayList<ElvoVoBean.Data>()
    lateinit var adapter: MsgAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_msg_list)
        val titleLayout = getTitleAreaByRes(R.string.msg)
        refreshLayout = titleLayout.refreshLayout!!
        refreshLayout.setOnRefreshListener { loadData(true) }
        val topArea = titleLayout.topArea

        topArea.rightImageView.setImageResource(R.drawable.icon_clear_msg_black)
        // Marks every message read on the server, and ElvoVoListCallback handles the answer using
        // this activity.
        topArea.rightImageView.setOnClickListener { ApiConfig.dispatcher.setAllElvoVoRead().enqueue(ElvoVoListCallback(this)) }

        loadMoreRecyclerView = findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MsgAdapter(this)
        loadMoreRecyclerView.adapter = adapter
        loadMoreRecyclerView.setOnLoadMoreListener { loadData(false) }

        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener {
            // The spinner is turned on here because loadData itself never shows it, and
            // finishLoading later receives the refresh layout to end the load.
            refreshLayout.isRefreshing = true
            loadData(true)
        }
        checkNetworkLayout.setBottomWeight(1)

        // The first load runs through runDelayed, with the spinner set by hand for the same reason
        // as the retry button.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadData(true)
        }

    }

    /**
     * Moves the page, then requests it. For example, after pages 1 and 2 have loaded, load-more
     * asks for page 3, while a refresh goes back to page 1. The size 20 must match pageCount in
     * LoadCallback.
     */
    fun loadData(reload: Boolean) {
        if (reload) {
            page = 1
        } else {
            page++
        }
        val param = MorePageParam(page, 20)
        ApiConfig.dispatcher.getBlogMessages(param)
            .enqueue(LoadCallback(this.page, this))
    }

    class LoadCallback(
        private val page: Int,
        private val activity: ElvoVoListActivity
    ) : BaseCallback<ElvoVoBean?>() {

        override fun onSuccess(result: HttpResult?) {
            val pagedDatas = (result as ElvoVoBean).datas
            ToastUtils.handleLoadResult(
                datas = pagedDatas,
                page = page,
                pageCount = 20,
                allData = activity.datas,
                recyclerView = activity.loadMoreRecyclerView,
                adapter = activity.adapter,
                emptyDataPage = activity.emptyDataPage2
            )
        }

        override fun onFinished(success: Boolean, hasNetwork: Boolean) {
            // Undoes a failed load-more. If page 3 fails and no newer request has changed
            // activity.page, it returns to 2, so the next scroll asks for page 3 again. A failed
            // page 1 is left alone because reload sets 1 anyway.
            if (!success && page > 1 && activity.page == page) activity.page = page - 1
            // Runs after both success and failure, handing the outcome to finishLoading together
            // with the list, the refresh layout and the network-check layout.
            ToastUtils.finishLoading(
                success = success,
                networkError = hasNetwork,
                recyclerView = activity.loadMoreRecyclerView,
                refreshLayout = activity.refreshLayout,
                checkNetworkLayout = activity.checkNetworkLayout
            )
        }

    }

    companion object {
        /**
         * Passed as the first argument of setItemClick in MsgViewHolder.
         */
        const val INITIAL_FLAG = 0
    }

    /**
     * Declared inner, so it reads the activity's datas directly and its row count is simply
     * datas.size.
     */
    inner class MsgAdapter(context: Context) : BaseRecyclerAdapter(context) {

        override fun getDataCount(): Int {
            return datas.size
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_blog_msg, parent, false)
            return MsgViewHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = datas[position]
            if (holder is MsgViewHolder) {
                // A read value of "0" means unread. INVISIBLE keeps the dot's space, so row layout
                // does not shift.
                holder.unreadDot.visibility = if (data.read == "0") View.VISIBLE else View.INVISIBLE
                val fromuserinfo = data.fromuserinfo
                // Clears the avatar and name first because holders are recycled. Without this, a
                // row with no fromuserinfo would keep the previous row's sender.
                holder.avatar.setImageURI(null as String?)
                holder.nameView.text = ""
                fromuserinfo?.apply {
                    holder.avatar.setImageURI(ApiConfig.resolveUrl(photo))
                    holder.nameView.text = nickname
                }
                holder.msgType.apply {
                    visibility = View.VISIBLE
                    // Type "3" and type "4" each get a fixed label, and every other type hides the
                    // label.
                    when (data.itype) {
                        "3" -> {
                            text = "评论了你发布的内容"
                        }

                        "4" -> {
                            text = "@我"
                        }

                        else -> {
                            visibility = View.GONE
                        }
                    }
                }

                holder.date.text = data.datetime
                val coverurl = data.coverurl
                val videoCover = holder.videoCover
                // Each branch sets visibility, so a recycled row never keeps another row's cover.
                if (coverurl == null || coverurl.isBlank()) {
                    videoCover.visibility = View.GONE
                } else {
                    videoCover.visibility = View.VISIBLE
                    videoCover.setImageURI(ApiConfig.resolveUrl(coverurl))
                }

                holder.msgContent.text = data.remark
                val content = data.topcomment?.content
                val originMsgLayout = holder.originMsgLayout
                // The quoted original shows only for non-blank topcomment content, again setting
                // visibility on both paths for recycled rows.
                if (content == null || content.isBlank()) {
                    originMsgLayout.visibility = View.GONE
                } else {
                    originMsgLayout.visibility = View.VISIBLE
                    holder.originMsg.text = content
                }

                // The reply area shows for the same two types that get a label.
                val showReply = data.itype == "3" || data.itype == "4"
                holder.replyLayout.visibility = if (showReply) View.VISIBLE else View.GONE
            }
        }

    }

    inner class MsgViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val unreadDot: View = view.findViewById(R.id.unread_dot)
        val avatar: SimpleDraweeView = view.findViewById(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name_view)
        val msgType: TextView = view.findViewById(R.id.msg_type)
        val date: TextView = view.findViewById(R.id.date)
        val videoCover: SimpleDraweeView = view.findViewById(R.id.video_cover)
        val msgContent: TextView = view.findViewById(R.id.msg_content)
        val originMsgLayout: View = view.findViewById(R.id.origin_msg_layout)
        val originMsg: TextView = view.findViewById(R.id.origin_msg)
        val replyLayout: View = view.findViewById(R.id.reply_layout)

        init {
            // Marks an unread message as read, then opens the related post unless itype is "0"
            setItemClick(
                INITIAL_FLAG, view, this, datas
            ) { _, data ->
                if (data.read == "0") {
                    // The row is updated at once, before the server answers. If the request fails,
                    // the row stays read locally until the list reloads.
                    data.read = "1"
                    unreadDot.visibility = View.INVISIBLE
                    val id = data._id
                    // A message without an _id is only marked read on screen.
                    if (id != null) {
                        val param = RecordIdParam(id)
                        ApiConfig.dispatcher.setSingleElvoVoRead(param)
                            .enqueue(object : BaseCallback<HttpResult>() {
                                // The row is already shown as read, so the answer needs no handling.
                                override fun onSuccess(httpResult: HttpResult) {}
                            })
                    }
                }
                // Type "0" stays on the list. Any other type opens a full-screen web page built
                // from blogid and blogtype.
                if (data.itype != "0") {
                    val blogid = data.blogid
                    val blogtype = data.blogtype
                    openActivityWithParam(
                        FullScreenWebActivity::class.java,
                        "https://app.example/fencing/discovery/$blogid?blogtype=$blogtype"
                    )
                }
            }
        }

    }

}
