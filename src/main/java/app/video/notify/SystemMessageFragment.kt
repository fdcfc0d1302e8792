/*
 * Builds the system-message list on top of MessageListFragment's paging. The inflated root doubles
 * as the swipe-refresh layout. Pull-to-refresh, the network retry button and the initial load each
 * reload page 1, while reaching the end of the list loads the next page. Every row reads from the
 * shared messages list that loadData fills. The click and long-press handlers pass rows to
 * SystemMessageHelper together with a ReadMarkAction built from whether the row is still unread,
 * so that action triggers afterReadCallback only for rows that were unread.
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
import app.message.SystemMessageHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import widget.loadmore.BaseRecyclerAdapter

class SystemMessageFragment : MessageListFragment() {

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_video_msg, container, false)
        // The layout's root must be a SwipeRefreshLayout; any other root type makes this cast
        // throw.
        refreshLayout = view as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener { loadData(true) }

        loadMoreRecyclerView = view.findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = SystemMessageAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        // Each scroll to the end requests pageIndex + 1 through the non-reset path.
        loadMoreRecyclerView.setOnLoadMoreListener { loadData(false) }

        emptyDataPage2 = view.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = view.findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener { loadData(true) }
        checkNetworkLayout.setBottomWeight(1)

        // Set before the first load is scheduled, so every request from this fragment already
        // sends "1".
        readFlag = "1"
        // The first load goes through runWhenAdded and InitialLoadAction, which shows the spinner
        // before reloading page 1.
        runWhenAdded(InitialLoadAction(this))
        return view
    }

	/**
	 * An inner class, so its handlers can reach the fragment's messages list and adapter directly.
	 */
	inner class SystemMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: SimpleDraweeView
        val unreadDot: View
        val nameView: TextView
        val dateView: TextView
        val coverView: SimpleDraweeView
        val contentView: TextView

        init {
            avatarView = itemView.findViewById(R.id.avatar)
            unreadDot = itemView.findViewById(R.id.unread_dot)
            nameView = itemView.findViewById(R.id.name_view)
            dateView = itemView.findViewById(R.id.date)
            coverView = itemView.findViewById(R.id.video_cover)
            contentView = itemView.findViewById(R.id.msg_content)
            // Handlers are attached once per holder in init. The ReadMarkAction flag is computed
            // when the click happens, from that item's current read value.
            setItemClick(0, itemView, this, messages) { _, data ->
                SystemMessageHelper.handleItemClick(data, unreadDot, ReadMarkAction(data.read == "0", this@SystemMessageFragment))
            }
            // A long press hands the shared list and adapter to confirmDelete, with the same
            // read-mark action as a click.
            setItemLongClick(this, itemView, messages) { _, data ->
                SystemMessageHelper.confirmDelete(requireContext(), data, messages, adapter, ReadMarkAction(data.read == "0", this@SystemMessageFragment))
            }
        }
    }

	inner class SystemMessageAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int = messages.size

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
            SystemMessageViewHolder(inflater.inflate(R.layout.item_video_notify1, parent, false))

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = messages[position]
            if (holder is SystemMessageViewHolder) {
                // Without sender info, the avatar and name are cleared, so a recycled row does not
                // keep the previous row's sender.
                if (item.fromuserinfo != null) {
                    holder.avatarView.setImageURI(ApiConfig.resolveUrl(item.fromuserinfo?.photo))
                    holder.nameView.text = item.fromuserinfo?.nickname
                } else {
                    // The String? cast selects the String overload of setImageURI, because a bare
                    // null would match both the Uri and String versions.
                    holder.avatarView.setImageURI(null as String?)
                    holder.nameView.text = null
                }
                holder.dateView.text = item.datetime
                holder.contentView.text = item.remark
                // INVISIBLE keeps the dot's space, so the row layout does not shift between read
                // and unread rows.
                holder.unreadDot.visibility = if (item.read == "0") View.VISIBLE else View.INVISIBLE

                val coverUrl = item.coverurl
                // A null, empty or whitespace-only URL hides the cover; for example, "  " gives
                // GONE and the cover takes no space.
                val hideCover = coverUrl == null || coverUrl.isBlank()
                if (hideCover) {
                    holder.coverView.visibility = View.GONE
                } else {
                    holder.coverView.visibility = View.VISIBLE
                    holder.coverView.setImageURI(coverUrl)
                }
            }
        }
    }

	companion object {
        const val START_INDEX = 0
    }
}
