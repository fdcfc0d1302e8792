/*
 * Shows the coach's chat rooms in a pull-to-refresh list, opening a room on tap and deleting it on
 * long press. onCreate wires the views. onResume reloads the list and checks whether messages may
 * be sent. loadChatList feeds server results into chatList through refreshList. The adapter and
 * view holder read that same list, so it should change only together with an adapter refresh, and
 * the lateinit views must be set in onCreate before any load.
 */
package com.elvelix.android.ui.find_coach

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.ChatListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.ui.actions.ActionClickListener
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.coach.CanSendMsgCallback
import app.coach.OpenAthleteListAction
import app.coach.RoomDeleteAction
import app.ui.common.DialogUtils
import app.display.setItemClick
import app.display.setItemLongClick
import app.ixvenix.ListenerWrapper
import widget.loadmore.BaseRecyclerAdapter
import app.switchanim.WaitDialogHelper
import app.display.finishLoading
import app.display.refreshList
import app.util.ToastUtils

class CoachMsgListActivity : BaseActivity() {

    /**
     * Read on every tap to choose between opening the room and showing the bind prompt; this class
     * never sets it, so it stays false unless changed from outside.
     */
    var isBound: Boolean = false

    lateinit var adapter: ChatListAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    /**
     * Shared by the adapter, the item click handlers and refreshList, so positions in this list
     * are the adapter's positions.
     */
    val chatList: ArrayList<ChatListBean.Data>
    lateinit var activityHelper: WaitDialogHelper
    /**
     * Only forwards to activityHelper, so reading it before onCreate throws because the lateinit
     * is not yet set.
     */
    val waitDlgHelper: WaitDialogHelper
        get() = activityHelper

    companion object {
        const val DEFAULT_VALUE = 0
    }
    init {
        chatList = ArrayList()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_msg_list)

        // The !! makes onCreate throw if no refresh layout is returned.
        refreshLayout = getRefreshLayoutByRes(R.string.save_msg)!!
        refreshLayout.setOnRefreshListener(ListenerWrapper(20, this))
        loadMoreRecyclerView = findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ChatListAdapter(this)
        loadMoreRecyclerView.setAdapter(adapter)
        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.getInfoView().setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.getBtn()
            .setOnClickListener(ActionClickListener(29, this))
        activityHelper = WaitDialogHelper(this)

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list and unread counts reload after returning from a room;
        // the spinner is set only after the request is queued.
        runDelayed { loadChatList();refreshLayout.isRefreshing = true }

        // Requests whether messages may be sent; CanSendMsgCallback handles the answer.
        ApiConfig.cache.canSendMessage().enqueue(CanSendMsgCallback(this))
    }

    fun loadChatList() {
        ApiConfig.cache.getChatList().enqueue(object : BaseCallback<ChatListBean>() {
            override fun onFinished(error: Boolean, networkError: Boolean) {
                // Runs whatever the outcome, handing the list, spinner and network layout to
                // finishLoading.
                finishLoading(error, networkError, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }

            override fun onSuccess(data: HttpResult) {
                // datas may be null here and is passed on unchanged.
                val datas = (data as ChatListBean ).datas
                refreshList(datas, chatList, loadMoreRecyclerView, adapter, emptyDataPage2)
            }
        })
    }

    inner class ChatListAdapter(context: Context) : BaseRecyclerAdapter(context) {

        /**
         * Counts straight from chatList, so the adapter keeps no copy of its own to sync.
         */
        override fun getDataCount(): Int {
            return chatList.size
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_coach, parent, false)
            return ChatListViewHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ChatListViewHolder) {
                // Binds by position into chatList; the avatar URL is resolved before loading and
                // cropped to a circle, with the default avatar as placeholder.
                val data = chatList[position]
                (Glide.with(this@CoachMsgListActivity).load(
                    ApiConfig.resolveUrl(data.userinfo?.photo)).centerCrop()).circleCrop()
                    .placeholder(R.drawable.icon_avatar_60).into(holder.avatarView)
                // Without userinfo the name text is set to null.
                holder.nameView.text = data.userinfo?.nickname
                holder.dateView.text = data.datetime
                holder.msgView.text = data.lastcontent

                val unread = data.unread
                ToastUtils.setCountText(holder.unreadCountView, unread)

            }
        }
    }

    inner class ChatListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val dateView: TextView = itemView.findViewById(R.id.date)
        val msgView: TextView = itemView.findViewById(R.id.msg)
        val unreadCountView: TextView = itemView.findViewById(R.id.unread_msg_count)

        init {
            setItemClick(0, itemView, this, chatList) {
                position, data ->
                run {
                    val roomid = data.roomid
                    // Rooms with a null or blank roomid ignore the tap.
                    if (roomid.isNullOrBlank()) {
                        return@run
                    }

                    // Only bound users open the room, passing roomid; others get a confirm dialog
                    // whose action opens the athlete list.
                    if (isBound) {
                        launchActivity(CoachMsgActivity::class.java, roomid)
                    } else {
                        val msg = DreamApp.getStr(R.string.save_msg_info)
                        val option = DreamApp.getStr(R.string.bind1)
                        DialogUtils.showConfirmDialog(
                            this@CoachMsgListActivity, msg, option,
                            action = OpenAthleteListAction(this@CoachMsgListActivity)
                        )
                    }
                }
            }

            setItemLongClick(this, itemView, chatList) {
                position, data ->
                run {
                    // Unlike the tap, only a null roomid is skipped here; a blank one still
                    // reaches the delete dialog.
                    val roomid = data.roomid?: return@run

                    val msg = DreamApp.getStr(R.string.confirm_del_msg)
                    // Deletion is handed to RoomDeleteAction for this roomid through the confirm
                    // dialog.
                    DialogUtils.showConfirmDialog(this@CoachMsgListActivity, msg, action = RoomDeleteAction(this@CoachMsgListActivity,roomid))
                }
            }
        }
    }

}
