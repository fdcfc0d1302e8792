/*
 * Shows the shared cloud albums that match a search keyword in a pull-to-refresh list, where each
 * row opens a sub-album screen or the album manager. createContentView builds the views and starts
 * the first load. loadAlbums fetches through getShareCategories, replaces the albums list and
 * notifies ShareAdapter, which reads that list directly. VideoInfo events from EventBus either
 * reload after a second when the fragment is visible or set needRefreshOnResume, which onResume
 * and onHiddenChanged consume with one reload.
 */
package album

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.EditTextBinder
import app.display.MainHandler
import app.display.ClearButtonBinder
import app.display.setItemClick
import app.display.startActivityWithDefaults
import app.model.VideoInfo
import app.util.ToastUtils
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.bean.CloudAlbumListBean
import com.elvelix.android.bean.ShareAlbumParams
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import widget.loadmore.BaseRecyclerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 共享云视频 fragment_share_video / item_share_album
 */
class ShareVideoFragment : BaseFragment() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var adapter: ShareAdapter
    private lateinit var emptyDataPage: View
    private lateinit var checkNetworkLayout: CheckNetworkLayout

    /**
     * Backing list shared by the adapter and the view holders; each successful response clears and
     * refills it, so positions hold only until the next one.
     */
    private val albums = mutableListOf<CloudAlbumListBean.Data>()
    private var keyword = ""
    /**
     * Marks the data as stale while the fragment is not visible; it is reset before the single
     * reload in onResume or onHiddenChanged.
     */
    private var needRefreshOnResume = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_share_video, container, false)
        // The cast requires the layout's root element to be a SwipeRefreshLayout, or it throws
        // ClassCastException.
        refreshLayout = root as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener { loadAlbums(true) }

        val input = root.findViewById<EditText>(R.id.input_key)
        input.setHint(R.string.search)
        val clear = root.findViewById<View>(R.id.clear)
        ClearButtonBinder.bind(input, clear)
        // Reloads with the new text each time EditTextBinder reports a change.
        EditTextBinder.bind(input) {
            keyword = it
            loadAlbums(true)
        }
        input.setOnEditorActionListener { _, _, _ ->
            keyword = input.text.toString()
            loadAlbums(true)
            // Returning true marks the editor action as consumed.
            true
        }

        // 不需要存储空间和操作栏
        root.findViewById<View>(R.id.cloud_size_layout).visibility = View.GONE
        root.findViewById<View>(R.id.create_folder).visibility = View.GONE
        root.findViewById<View>(R.id.phone_album).visibility = View.GONE

        loadMoreRecyclerView = root.findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ShareAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        // Nothing extra is fetched on scroll; each loadAlbums call sends the same parameters and
        // replaces the whole list.
        loadMoreRecyclerView.setOnLoadMoreListener { }

        emptyDataPage = root.findViewById(R.id.empty_data)
        checkNetworkLayout = root.findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener { loadAlbums(true) }

        runWhenAdded {
            // The spinner is shown before the first request; runWhenAdded decides when this block
            // runs.
            refreshLayout.isRefreshing = true
            loadAlbums(true)
        }
        return root
    }

    fun loadAlbums(reset: Boolean) {
        // keyword goes into ShareAlbumParams; the second argument is always "0".
        val call = ApiConfig.errorHandler.getShareCategories(ShareAlbumParams(keyword, "0"))
        val callback = object : BaseCallback<CloudAlbumListBean>() {
            override fun onSuccess(result: HttpResult) {
                // The cast relies on this call's response being a CloudAlbumListBean; a null datas
                // leaves the list empty.
                result as CloudAlbumListBean
                albums.clear()
                result.datas?.let { albums.addAll(it) }
                // The empty page is hidden first and shown again only for an empty result, so a
                // non-empty reload clears an earlier empty state.
                emptyDataPage.visibility = View.INVISIBLE
                if (albums.isEmpty()) {
                    loadMoreRecyclerView.setLoadFinish(4)
                    emptyDataPage.visibility = View.VISIBLE
                } else {
                    loadMoreRecyclerView.setLoadFinish(1)
                }
                // Full rebind, since any position may have changed.
                adapter.notifyDataSetChanged()
            }

            override fun onFinished(success: Boolean, showError: Boolean) {
                // Runs after success and failure; finishLoading receives the list, the refresh
                // layout and the network-check layout.
                ToastUtils.finishLoading(success, showError, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }
        }
        // Set before enqueue so the link to this fragment exists when the callback runs.
        callback.fragment = this
        call.enqueue(callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here and unregistering in onDestroyView ties the subscription to the view,
        // whose fields the event handler's reload uses.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // show and hide reach this method rather than onResume, so the stale flag is checked here
        // as well.
        if (!hidden && needRefreshOnResume) {
            needRefreshOnResume = false
            loadAlbums(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefreshOnResume) {
            needRefreshOnResume = false
            loadAlbums(true)
        }
    }

    @Subscribe
    fun onVideoInfoChanged(vi: VideoInfo) {
        // Several events while hidden still produce only one reload, because they only set the
        // flag.
        if (isVisible) {
            // When visible, the reload runs after 1000 ms on the main handler.
            MainHandler.handler.postDelayed({ loadAlbums(true) }, 1000L)
        } else {
            needRefreshOnResume = true
        }
    }

    private inner class ShareAdapter(context: Context) : BaseRecyclerAdapter(context) {
        /**
         * Reads the fragment's albums list directly, so every change must be followed by a notify
         * call.
         */
        override fun getDataCount(): Int = albums.size

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = albums[position]
            // Holders of other types get no data bound.
            if (holder is ShareViewHolder) {
                holder.name.text = item.catename
                // Only the first member is shown; with null or empty members the avatar and name
                // are hidden, which also resets recycled rows.
                val m = item.members?.firstOrNull()
                if (m != null) {
                    holder.avatar.visibility = View.VISIBLE
                    holder.username.visibility = View.VISIBLE
                    Glide.with(requireContext())
                        .load(ApiConfig.resolveUrl(m.photo))
                        .centerCrop()
                        .circleCrop()
                        .placeholder(R.drawable.icon_avatar_30)
                        .into(holder.avatar)
                    holder.username.text = m.nickname
                } else {
                    holder.avatar.visibility = View.GONE
                    holder.username.visibility = View.GONE
                }
                // Null counts show as 0; for example, three members show "3".
                holder.memberCount.text = (item.members?.size ?: 0).toString()
                holder.videoCount.text = (item.videocount ?: 0).toString()
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val v = inflater.inflate(R.layout.item_share_album, parent, false)
            return ShareViewHolder(v)
        }
    }

    private inner class ShareViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val avatar: ImageView = view.findViewById(R.id.user_avatar)
        val username: TextView = view.findViewById(R.id.user_name)
        val memberCount: TextView = view.findViewById(R.id.member_count)
        val videoCount: TextView = view.findViewById(R.id.video_count)

        init {
            // A row tap opens CloudSubAlbumActivity with id, name and is_shared; rows without
            // categoryid do nothing, and a null name or is_shared becomes "".
            setItemClick(0, view, this, albums) { _, item ->
                val id = item.categoryid ?: return@setItemClick
                requireContext().startActivityWithDefaults(
                    CloudSubAlbumActivity::class.java,
                    id,
                    item.catename ?: "",
                    item.is_shared ?: ""
                )
            }
            // The more button opens AlbumManagerActivity, passing "" as the fourth argument and
            // then is_shared and is_owner.
            setItemClick(0, view.findViewById<View>(R.id.more), this, albums) { _, item ->
                val id = item.categoryid ?: return@setItemClick
                requireContext().startActivityWithDefaults(
                    AlbumManagerActivity::class.java,
                    id,
                    item.catename ?: "",
                    "",
                    item.is_shared ?: "",
                    item.is_owner ?: ""
                )
                // Changes made in the manager are picked up by a reload in onResume when this
                // fragment comes back.
                needRefreshOnResume = true
            }
        }
    }
}
