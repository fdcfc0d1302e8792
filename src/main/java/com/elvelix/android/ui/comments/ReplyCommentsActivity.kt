/*
 * Shows one top comment with its attachments and a paged list of replies to it, and lets the user
 * write replies and act on single replies. loadReplies fetches a page through getSubComment and
 * fills topComment, totalCount and replyList, which ReplyAdapter then reads to draw the top
 * comment at position 0 and each reply after it. A swipe refresh sets pageNum back to the first
 * page before loading, so the next successful result replaces the list instead of adding to it.
 * Two dialogs are built once in onCreate and reused: one to write a reply, and one with shield,
 * delete, report and reply actions for a chosen reply.
 */
package com.elvelix.android.ui.comments

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment
import com.elvelix.android.bean.GetSubCommentParam
import com.elvelix.android.bean.ReplyCommentBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.common.ComplaintsActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import app.ui.actions.ActionClickListener2
import app.ui.actions.ClickHandler
import app.api.ApiConfig
import app.api.BaseCallback
import app.comment.AttachmentAdapter
import app.comment.CommentActionsActivity
import app.comment.ImageAdapter
import app.comment.MoreFuncDialog
import app.comment.ReplyCommentsClickListener
import app.comment.ReplyCommentsSuccessCallback
import app.comment.WriteCommentDialog
import app.display.setItemClick
import app.display.startActivityWithParam
import widget.loadmore.BaseRecyclerAdapter
import app.display.finishLoading
import app.ixvenix.ListenerWrapper

/**
 * Screen state is held in plain fields that the inner adapter and holders read directly, so views
 * must be bound only after onCreate has set them up.
 */
class ReplyCommentsActivity : CommentActionsActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var topRightView: TextView

    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: ReplyAdapter
    lateinit var checkNetworkLayout: CheckNetworkLayout

    lateinit var replyCommentDialog: WriteCommentDialog
    lateinit var moreFuncDialog: MoreFuncDialog
    /**
     * Set only from a successful load and never cleared; while it is null, showReplyDialog returns
     * without showing anything.
     */
    var topComment: ReplyCommentBean.CommentsData? = null
    var commentId = ""
    var sourceType = ""
    /**
     * Page number for the next request; a refresh resets it to DEFAULT_PAGE and a failed later
     * page steps it back in onFinished.
     */
    @JvmField
    var pageNum = DEFAULT_PAGE
    /**
     * Shared with ReplyAdapter, where adapter position p shows replyList[p - 1] because position 0
     * is the top comment.
     */
    val replyList = ArrayList<ReplyCommentBean.Data>()
    /**
     * Kept as the server string and only formatted into the reply header, so an earlier count
     * stays when a response has no totalcnt.
     */
    var totalCount = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reply_comments)

        // The first string param is the parent comment id used for every page request; the second
        // is the source type, and a value of "1" shows the official tag on the top comment.
        val intentParam = getIntentParams()
        commentId = intentParam.stringParam1
        sourceType = intentParam.stringParam2

        val topViews = getTitleAreaByRes(R.string.comments_reply)
        refreshLayout = topViews.refreshLayout!!
        // pageNum must be reset before loadReplies so its captured page equals DEFAULT_PAGE and
        // the old replies are cleared.
        refreshLayout.setOnRefreshListener { pageNum = DEFAULT_PAGE; loadReplies() }
        topRightView = topViews.topArea.rightTxtView

        loadMoreRecyclerView = findViewById<LoadMoreRecyclerView>(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ReplyAdapter(this)
        loadMoreRecyclerView.setAdapter(adapter)
        loadMoreRecyclerView.setOnLoadMoreListener(ListenerWrapper(15, this))

        findViewById<View>(R.id.write_comment).setOnClickListener(ReplyCommentsClickListener(this, 0))

        checkNetworkLayout = findViewById<CheckNetworkLayout>(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        checkNetworkLayout.btn.setOnClickListener(ClickHandler(22, this))

        // The reply dialog is created once and reused; on submit it shows a wait dialog first, and
        // ReplyCommentsSuccessCallback handles the result.
        replyCommentDialog = WriteCommentDialog(this).apply {
            commentType = "3"
            commentInput.setHint(R.string.write_reply)
            onSubmit = { content: String, _: String, theCommentId: String, replyName: String ->
                waitDlgHelper.show(R.string.reply_comment, true)
                reply(content, theCommentId, replyName, ReplyCommentsSuccessCallback(this@ReplyCommentsActivity))
            }
        }
        // Each action uses the dialog's replyData; shielding reloads through ReplyPageReloader,
        // while deleting reloads through ReplyFirstPageReloader.
        moreFuncDialog = MoreFuncDialog(this).apply {
            shieldCallback = {
                shield(replyData?.userinfo?.userid, ReplyPageReloader(this@ReplyCommentsActivity))
            }
            deleteCallback = {
                deleteComment(replyData?.subcommentid, ReplyFirstPageReloader(this@ReplyCommentsActivity))
            }
            reportCallback = {
                replyData?.userinfo?.userid?.let {
                    startActivityWithParam(this@ReplyCommentsActivity, ComplaintsActivity::class.java, it)
                }
            }
            replyCallback = {
                showReplyDialog(replyData)
            }
        }

        // The first load runs delayed and turns the refresh spinner on itself, because no swipe
        // started it.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadReplies()
        }
    }

    fun loadReplies() {
        // The requested page is captured so both callbacks work on the page actually asked for,
        // even if pageNum changes while the request is in flight.
        val page = pageNum
        val param = GetSubCommentParam(commentId, page, PAGE_SIZE)
        ApiConfig.apiService.getSubComment(param).enqueue(object : BaseCallback<ReplyCommentBean>() {
            override fun onSuccess(result: HttpResult) {
                val bean = result as ReplyCommentBean

                // Missing fields leave the earlier totalCount and topComment as they were instead
                // of clearing them.
                bean.datas?.totalcnt?.let {
                    totalCount = it
                }
                bean.datas?.datas?.topcomment?.let {
                    topComment = it
                }
                // Show view video if there is a video ID
                val videoId = bean.datas?.datas?.topcomment?.videoid
                // INVISIBLE rather than GONE keeps the title area's layout space when the top
                // comment has no video.
                if (videoId.isNullOrBlank()) {
                    topRightView.visibility = View.INVISIBLE
                } else {
                    topRightView.run {
                        visibility = View.VISIBLE
                        textSize = 15f
                        setTextColor(0xFF29AB97.toInt())
                        setText(R.string.view_video)
                        setOnClickListener(ActionClickListener2(this@ReplyCommentsActivity, 9, videoId))
                    }
                }

                val items = bean.datas?.datas?.reviewlist ?: emptyList()
                // Only a first-page result replaces the list; a later page appends, so page 2 with
                // 20 items grows a 20-item list to 40.
                if (page == DEFAULT_PAGE) {
                    replyList.clear()
                }
                replyList.addAll(items)
                // An empty list passes 2 to setLoadFinish, a page shorter than PAGE_SIZE passes 1,
                // and a full page passes 0. For example, 7 new items give 1, and exactly 20 give
                // 0.
                if (replyList.isEmpty()) {
                    loadMoreRecyclerView.setLoadFinish(2)
                } else {
                    if (items.size < PAGE_SIZE) {
                        loadMoreRecyclerView.setLoadFinish(1)
                    } else {
                        loadMoreRecyclerView.setLoadFinish(0)
                    }
                }
                adapter.notifyDataSetChanged()
            }

            override fun onFinished(success: Boolean, empty: Boolean) {
                // The page is stepped back only for a failed page after the first, and only if no
                // other load has changed pageNum since. For example, a failed page 3 leaves
                // pageNum at 2, while a failed first page leaves it at DEFAULT_PAGE.
                if (!success && page > DEFAULT_PAGE && pageNum == page) pageNum = page - 1
                finishLoading(success, empty, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }
        })
    }

    /**
     * replyName is set to the top comment's id, and replyContent to the target user's id when one
     * is given. Without a top comment the early return leaves the dialog unchanged and hidden.
     */
    fun showReplyDialog(replyData: ReplyCommentBean.Data?) {
        replyCommentDialog.run {
            replyName = topComment?.id ?: return

            // With no target user, a target left over from an earlier reply is cleared so the new
            // text goes to the top comment.
            if (replyData?.userinfo?.userid.isNullOrBlank()) {
                if (replyContent.isNotEmpty()) {
                    replyContent = ""
                    replyTargetView.visibility = View.GONE
                }
            } else {
                replyContent = replyData!!.userinfo!!.userid!!
                showReplyTarget(replyData.userinfo?.nickname
                    ?: "", replyData.content ?: "")
            }
            show()
        }
    }

    /**
     * Adds one data row ahead of the replies for the top comment, so the data count is always
     * replyList.size + 1, even when there are no replies.
     */
    inner class ReplyAdapter(context: Context) : BaseRecyclerAdapter(context) {
        private val context: Context = context

        override fun getItemViewType(position: Int): Int {
            // Positions outside the data range, such as the base adapter's extra rows, keep the
            // base view type.
            return if (position >= 0 && position < getDataCount()) {
                if (position == 0) {
                    0
                } else {
                    1
                }
            } else super.getItemViewType(position)
        }

        override fun getDataCount(): Int {
            return replyList.size + 1
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val view = inflater.inflate(R.layout.item_comment_reply_top, parent, false)
                TopReplyHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_comment_reply, parent, false)
                ReplyHolder(view)
            }
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                if (holder is TopReplyHolder) {
                    topComment?.let {
                        (Glide.with(context).load(ApiConfig.resolveUrl(it.userinfo?.photo)).centerCrop().circleCrop() as RequestBuilder<*>)
                            .into(holder.avatar)
                        holder.nameView.text = it.userinfo?.nickname?.trim()
                        holder.contentView.text = it.content?.trim()
                        val images = ArrayList<Attachment>()
                        val files = ArrayList<Attachment>()
                        it.attachment?.let {
                            // Attachments with filetype "1" go to the three-column image grid and
                            // all others go to the file list; an empty group hides its list.
                            for (item in it) {
                                if (item.filetype == "1") images.add(item)
                                else files.add(item)
                            }
                        }
                        if (files.isEmpty()) {
                            holder.fileList.visibility = View.GONE
                        } else {
                            holder.fileList.visibility = View.VISIBLE
                            // The holder's adapters are reused across binds, so their lists are
                            // cleared before refilling to avoid showing another comment's
                            // attachments.
                            holder.fileAdapter.dataList.clear()
                            holder.fileAdapter.dataList.addAll(files)
                            holder.fileAdapter.notifyDataSetChanged()
                        }
                        if (images.isEmpty()) {
                            holder.imageList.visibility = View.GONE
                        } else {
                            holder.imageList.visibility = View.VISIBLE
                            holder.imageAdapter.dataList.clear()
                            holder.imageAdapter.dataList.addAll(images)
                            holder.imageAdapter.notifyDataSetChanged()
                        }
                        holder.timeView.text = it.datetime?.trim()
                    }
                    // The divider and reply header appear only when at least one reply is loaded.
                    if (replyList.isEmpty()) {
                        holder.dividerLine.visibility = View.GONE
                        holder.replyTitle.visibility = View.GONE
                    } else {
                        holder.dividerLine.visibility = View.VISIBLE
                        holder.replyTitle.visibility = View.VISIBLE
                        holder.threadCountView.text = DreamApp.getFormattedString(R.string.count1, totalCount)
                    }
                }
            } else if (position < itemCount) {
                val item = replyList[position - 1]
                if (holder is ReplyHolder) {
                    (Glide.with(context).load(ApiConfig.resolveUrl(item.userinfo?.photo)).centerCrop().circleCrop() as RequestBuilder<*>)
                        .into(holder.avatar)
                    holder.nameView.text = item.userinfo?.nickname?.trim()
                    val toUserInfo = item.touserinfo
                    if (toUserInfo == null) {
                        holder.contentView.text = item.content?.trim()
                    } else {
                        val nickname = toUserInfo.nickname ?: ""
                        // The grey span covers the first replyPrefix.length characters of replyTo,
                        // so it colours the target part only while the reply_target text begins
                        // with the same words as reply_target1.
                        val replyPrefix = DreamApp.getFormattedString(R.string.reply_target1, nickname)
                        val replyTo = DreamApp.getFormattedString(R.string.reply_target, nickname, item.content?.trim() ?: "")
                        val spannable = SpannableString(replyTo)
                        spannable.setSpan(ForegroundColorSpan(0xFF999CA0.toInt()), 0, replyPrefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        holder.contentView.text = spannable
                    }
                    holder.timeView.text = item.datetime?.trim()
                    // The reply at position replyList.size is the last one, so its divider is
                    // hidden; with 5 replies, position 5 has no divider.
                    holder.dividerLine.visibility = if (position == replyList.size) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * The official tag is set once per holder from sourceType, which stays the same for this
     * screen. The nested lists have nested scrolling turned off so they lay out inside the outer
     * list.
     */
    inner class TopReplyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name)
        val contentView: TextView = view.findViewById<TextView>(R.id.comment_content).apply {
            setOnClickListener(ReplyCommentsClickListener(this@ReplyCommentsActivity, 1))
        }

        val fileList: RecyclerView = view.findViewById(R.id.file_list)
        /**
         * Each top holder owns its own attachment and image adapters, and onBindDataViewHolder
         * refills them.
         */
        val fileAdapter = AttachmentAdapter(this@ReplyCommentsActivity)
        val imageList: RecyclerView = view.findViewById(R.id.image_list)
        val imageAdapter = ImageAdapter(this@ReplyCommentsActivity)

        val timeView: TextView = view.findViewById(R.id.time)
        val dividerLine: View = view.findViewById(R.id.line)
        val replyTitle: View = view.findViewById(R.id.reply_title)
        val threadCountView: TextView = view.findViewById(R.id.thread_count)

        init {
            view.findViewById<View>(R.id.official_tag).visibility = if (sourceType == "1") View.VISIBLE else View.GONE

            fileList.layoutManager = LinearLayoutManager(this@ReplyCommentsActivity)
            fileList.adapter = fileAdapter
            fileList.isNestedScrollingEnabled = false
            imageList.layoutManager = GridLayoutManager(this@ReplyCommentsActivity, 3)
            imageList.adapter = imageAdapter
            imageList.isNestedScrollingEnabled = false
        }
    }

    /**
     * Taps on the more-functions button and the reply text are routed through setItemClick with
     * replyList, so each handler gets the reply for the tapped row.
     */
    inner class ReplyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name)
        val contentView: TextView = view.findViewById(R.id.comment_content)
        val timeView: TextView = view.findViewById(R.id.time)
        val dividerLine: View = view.findViewById(R.id.line)

        init {
            setItemClick(1, view.findViewById<View>(R.id.more_func), this, replyList, MoreFuncDataHandler(this@ReplyCommentsActivity))
            setItemClick(1, contentView, this, replyList, ReplyDataHandler(this@ReplyCommentsActivity))
        }
    }

    /**
     * DEFAULT_PAGE is the first page number, which clears the list on success. PAGE_SIZE is both
     * the requested page size and the count that a full page is compared against.
     */
    companion object {
        const val defaultIndex = 0
        private const val DEFAULT_PAGE = 1
        private const val PAGE_SIZE = 20
    }
}
