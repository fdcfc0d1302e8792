/*
 * Shows video comment and @ messages in a pull-to-refresh list with load-more paging, using the
 * refresh layout, recycler, adapter and state pages held by MessageListFragment. createContentView
 * wires these views, sets readFlag and schedules the first load. Pull-to-refresh calls
 * loadData(true), and reaching the end of the list calls loadData(false). Each row's holder sends
 * taps to SystemMessageHelper.handleItemClick and long presses to confirmDelete over the shared
 * messages list, and MessageAdapter binds rows straight from that list.
 */
package app.video.notify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.display.setItemClick
import app.display.setItemLongClick
import widget.loadmore.BaseRecyclerAdapter
import app.message.SystemMessageHelper
import app.ui.actions.ActionClickListener
import app.ui.actions.ActionClickListener2
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.bean.SystemMessageBean
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

/**
 * 视频评论和@消息
 */
class VideoCommentMsgFragment : MessageListFragment() {
    /**
     * 评论回复
     */
    internal var replyListener: ((String, String, String?, String) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_video_comment_msg, container, false)
        // The inflated root must itself be the SwipeRefreshLayout; any other root type makes this
        // cast throw.
        refreshLayout = rootView as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener { loadData(true) }

        loadMoreRecyclerView = rootView.findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = MessageAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        loadMoreRecyclerView.setOnLoadMoreListener {
            loadData(false)
        }

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(ActionClickListener(2, this))
        checkNetworkLayout.setBottomWeight(1)

        // Set before the first load is scheduled below, so that load already sees it.
        readFlag = "0"

        // The first load shows the spinner itself because the refresh gesture, which normally
        // shows it, did not start this request.
        runWhenAdded {
            refreshLayout.isRefreshing = true
            loadData(true)
        }

        return rootView
    }

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView = view.findViewById<SimpleDraweeView>(R.id.avatar)
        val nameView = view.findViewById<TextView>(R.id.name_view)
        val msgTypeView = view.findViewById<TextView>(R.id.msg_type)
        val dateView = view.findViewById<TextView>(R.id.date)
        val coverView = view.findViewById<SimpleDraweeView>(R.id.video_cover)
        val contentView = view.findViewById<TextView>(R.id.msg_content)
        val unreadDotView = view.findViewById<View>(R.id.unread_dot)

        val originLayout = view.findViewById<View>(R.id.origin_msg_layout)
        val originMsgView = view.findViewById<TextView>(R.id.origin_msg)

        init {
            view.findViewById<View>(R.id.reply_layout)
                .setOnClickListener(ActionClickListener2(this@VideoCommentMsgFragment, 2, this))

            // wasUnread is taken before handleItemClick sets read to "1", so the callback, run
            // after the server confirms, still knows the row started unread; rows that were
            // already read never trigger afterReadCallback.
            setItemClick(0, view, this, messages) { _, data ->
                val wasUnread = data.read == "0"
                SystemMessageHelper.handleItemClick(data, unreadDotView) {
                    if (wasUnread) {
                        afterReadCallback?.invoke()
                    }
                }
            }
            // Here the callback runs after a successful delete, so afterReadCallback fires only
            // when the removed row was still unread.
            setItemLongClick(this, view, messages) { _, data ->
                val wasUnread = data.read == "0"
                SystemMessageHelper.confirmDelete(requireContext(), data, messages, adapter) {
                    if (wasUnread) {
                        afterReadCallback?.invoke()
                    }
                }
            }
        }
    }

    inner class MessageAdapter(context: Context) : BaseRecyclerAdapter(context) {
        /**
         * The count comes straight from messages, so every change to that list needs an adapter
         * notify, as DeleteMessageCallback does.
         */
        override fun getDataCount() = messages.size

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_video_notify2, parent, false)
            return MessageViewHolder(itemView)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = messages[position]

            if (holder is MessageViewHolder) {
                // Both branches set the avatar and name, so a recycled holder never keeps an
                // earlier row's sender.
                if (data.fromuserinfo != null) {
                    holder.avatarView.setImageURI(ApiConfig.resolveUrl(data.fromuserinfo?.photo))
                    holder.nameView.text = data.fromuserinfo?.nickname
                } else {
                    // The cast selects the String overload of setImageURI, clearing the image.
                    holder.avatarView.setImageURI(null as String?)
                    holder.nameView.text = null
                }

                // Type "8" is a comment on the user's shared video and "9" an @ mention, matching
                // the screen's two message kinds.
                if (data.itype == "8") {
                    holder.msgTypeView.text = "评论了你的共享视频"
                } else if (data.itype == "9") {
                    holder.msgTypeView.text = "@我"
                }

                holder.dateView.text = data.datetime
                holder.contentView.text = data.remark
                // The dot shows only for a read value of exactly "0"; any other value, null
                // included, hides it.
                holder.unreadDotView.visibility = if (data.read == "0") {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                if (!data.coverurl.isNullOrBlank()) {
                    holder.coverView.visibility = View.VISIBLE
                    holder.coverView.setImageURI(data.coverurl!!)
                } else {
                    // GONE rather than INVISIBLE, so rows without a cover or quoted comment take
                    // no space for them.
                    holder.coverView.visibility = View.GONE
                }

                if (!data.topcomment.isNullOrBlank()) {
                    holder.originLayout.visibility = View.VISIBLE
                    holder.originMsgView.text = data.topcomment!!
                } else {
                    holder.originLayout.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
