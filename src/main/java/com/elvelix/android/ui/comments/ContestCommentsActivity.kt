/*
 * Shows the paged comment list for one contest and lets the user post, reply to, delete, report or
 * shield comments. onCreate reads the contest id and source type from two intent string
 * parameters, wires the views and dialogs, then starts the first load through runDelayed.
 * loadComments fetches 20 comments per page and passes them, together with the shared comments
 * list, to ToastUtils.handleLoadResult; the inner adapter binds rows straight from that list. A
 * sourceType of "1" makes the screen read-only: the write entry, the official tab and each row's
 * menu are hidden, and each row shows an official tag.
 */
package com.elvelix.android.ui.comments

import app.ui.actions.ActionClickListener
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddCommentParam
import com.elvelix.android.bean.Attachment
import com.elvelix.android.bean.CommentBean
import com.elvelix.android.bean.EventCodeParam
import com.elvelix.android.bean.GetCommentParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.common.ComplaintsActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.comment.AttachmentAdapter
import app.comment.CommentActionsActivity
import app.comment.ContestCommentsClickListener
import app.comment.ContestCommentsRefreshListener
import app.comment.ContestFailureCallback
import app.comment.ImageAdapter
import app.comment.MoreFuncDialog
import app.comment.MsgCountCallback
import app.comment.ReplySuccessCallback
import app.comment.WriteCommentDialog
import app.display.setItemClick
import app.display.startActivityWithParam
import widget.loadmore.BaseRecyclerAdapter
import app.display.startActivityWithDefaults
import config.AppSettings
import app.util.ToastUtils

/**
 * Replying, deleting and shielding go through reply, deleteComment and shield from
 * CommentActionsActivity; this class supplies the dialogs and the callbacks passed to them.
 */
class ContestCommentsActivity : CommentActionsActivity() {
    companion object {
        const val defaultIndex = 0
        const val DEFAULT_ID = 0

        /**
         * Fills the shared reply dialog for the target comment and shows it; a null comment, or
         * one without an id, shows nothing, because the `?: return` inside the inline apply leaves
         * this function before show().
         */
        fun openReplyDialog(activity: ContestCommentsActivity, data: CommentBean.Data?) {
            if (data == null) return
            activity.replyCommentDialog.apply {
                replyName = data.id ?: return
                // A missing nickname or content falls back to an empty string, so the reply target
                // is still shown.
                showReplyTarget(data.userinfo?.nickname ?: "", data.content ?: "")
                show()
            }
        }
    }

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var commentAdapter: CommentAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var writeCommentDialog: WriteCommentDialog
    /**
     * Kept apart from writeCommentDialog: onCreate configures it once with commentType "2" and a
     * reply hint, and openReplyDialog sets its replyName for each target.
     */
    lateinit var replyCommentDialog: WriteCommentDialog
    lateinit var moreFuncDialog: MoreFuncDialog
    /**
     * Set from the intent's first string parameter; sent with every list, post and notify-count
     * request.
     */
    @JvmField
    var contestId = ""
    /**
     * "1" turns on read-only official mode throughout onCreate and the view holders; "0" enables
     * the second flag of the row menu.
     */
    var sourceType = ""
    @JvmField
    var pageNo = 1
    /**
     * Backing list for CommentAdapter and the row click handlers; it is passed to handleLoadResult
     * with each loaded page.
     */
    val comments = ArrayList<CommentBean.Data>()

    /**
     * Attaches an uploaded image to the new-comment dialog: the raw path is kept in imageUrl for
     * submission, while the preview loads the resolved URL.
     */
    override fun onUrlReceived(path: String) {
        writeCommentDialog.apply {
            imageUrl = path
            imageLayout.visibility = View.VISIBLE
            imagePreview.setImageURI(ApiConfig.resolveUrl(path))
        }
    }

    /** After a comment is posted: tells the user and reloads the list from the first page. */
    fun enterContestList() {
        ToastUtils.showToast(R.string.publish_success)
        pageNo = 1
        loadComments()
    }

    fun loadComments() {
        // Snapshot of the page being requested, so both callbacks act on this request's page even
        // if the field changes before the response arrives.
        val pageNo = this.pageNo
        // Asks for 20 comments per page; the same 20 is passed to handleLoadResult below.
        val param = GetCommentParam(contestId, sourceType, pageNo, 20)
        ApiConfig.apiService.getComment(param).enqueue(object : BaseCallback<CommentBean>() {
            override fun onSuccess(result: HttpResult) {
                result as CommentBean
                // The header count falls back to "0" when the response has no total.
                findViewById<TextView>(R.id.thread_count).text =
                    DreamApp.getFormattedString(R.string.count1, result.datas?.totalcnt ?: "0")
                ToastUtils.handleLoadResult(
                    result.datas?.datas,
                    pageNo, 20,
                    comments, loadMoreRecyclerView, commentAdapter, emptyDataPage
                )
            }

            override fun onFinished(suc: Boolean, msg: Boolean) {
                // After a failed page above the first, steps the cursor back so the next load-more
                // requests that page again: if page 3 fails, pageNo goes from 3 to 2. The equality
                // check leaves pageNo alone when something else has already changed it, such as
                // enterContestList resetting it to 1.
                if (!suc && pageNo > 1 && this@ContestCommentsActivity.pageNo == pageNo) this@ContestCommentsActivity.pageNo = pageNo - 1
                ToastUtils.finishLoading(
                    suc, msg,
                    loadMoreRecyclerView,
                    refreshLayout,
                    checkNetworkLayout
                )
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contest_comments)

        // The first string parameter is the contest id and the second the source type; both must
        // be set before the view setup below reads sourceType.
        val p = getIntentParams()
        contestId = p.stringParam1
        sourceType = p.stringParam2
        // The title depends on official mode; the !! makes a missing refresh layout fail here
        // rather than later.
        refreshLayout = getRefreshLayoutByRes(
            if (sourceType == "1") R.string.contest_official
            else R.string.thread
        )!!.apply {
            setOnRefreshListener(ContestCommentsRefreshListener(this@ContestCommentsActivity))
        }

        val officialTab = findViewById<View>(R.id.official_msg)
        val writeView = findViewById<View>(R.id.write_comment)
        // In official mode the official tab and the write entry are hidden, so no new comments can
        // be started here; otherwise the tab gets a click handler.
        if (sourceType == "1") {
            officialTab.visibility = View.GONE
            findViewById<TextView>(R.id.msg_title).setText(R.string.contest_msg)
            writeView.visibility = View.GONE
        } else
            officialTab.setOnClickListener(
                ContestCommentsClickListener(
                    this,
                    0
                )
            )

        loadMoreRecyclerView = findViewById<LoadMoreRecyclerView>(R.id.load_more_view).apply {
            setLayoutManager(LinearLayoutManager(this@ContestCommentsActivity))
            commentAdapter = CommentAdapter(this@ContestCommentsActivity)
            adapter = commentAdapter
            // Pull-to-refresh and load-more each get their own ContestCommentsRefreshListener
            // instance for this activity.
            setOnLoadMoreListener(ContestCommentsRefreshListener(this@ContestCommentsActivity))
        }

        emptyDataPage = findViewById<EmptyDataPage2>(R.id.empty_page2).apply {
            infoView.setText(
                if (sourceType == "1") R.string.official_comment_empty1
                else R.string.publish_comment_empty1
            )
            setBottomSize(1)
        }

        checkNetworkLayout = findViewById<CheckNetworkLayout>(R.id.check_network).apply {
            setBottomWeight(1)
            // ContestCommentsClickListener is created with 0 for the official tab, 1 for this
            // retry button and 2 for the write entry; that number is the only thing that differs
            // between the three.
            btn.setOnClickListener(
                ContestCommentsClickListener(
                    this@ContestCommentsActivity,
                    1
                )
            )
        }

        writeCommentDialog = WriteCommentDialog(this)
        // Only the new-comment dialog offers image selection; its click goes through
        // ActionClickListener with code 14.
        writeCommentDialog.selectImageLayout.apply {
            visibility = View.VISIBLE
            setOnClickListener(ActionClickListener(14, this@ContestCommentsActivity))
        }
        // Posting shows a blocking wait dialog, adds the chosen image as a filetype "1" attachment
        // when imageUrl is not blank, and sends the result to ContestFailureCallback. The adapter
        // treats filetype "1" as an image.
        writeCommentDialog.onSubmit = { c, imageUrl, _, _ ->
            val activity = this
            waitDlgHelper.show(R.string.publish_comment, true)
            val files = ArrayList<Attachment>()
            if (!imageUrl.isBlank()) {
                files.add(Attachment("1", imageUrl, ""))
            }
            val param = AddCommentParam(contestId, c, files)
            ApiConfig.apiService.addComment(param).enqueue(ContestFailureCallback(activity))
        }
        writeView.setOnClickListener(ContestCommentsClickListener(
            this,
            2
        ))

        replyCommentDialog = WriteCommentDialog(this).apply {
            commentType = "2"
            commentInput.setHint(R.string.write_reply)
            // The second lambda argument, which carries the image URL in the new-comment dialog,
            // is ignored, so replies never carry an image.
            onSubmit = { c, _, id, _ ->
                val a = this@ContestCommentsActivity
                waitDlgHelper.show(R.string.reply_comment, true)
                reply(c, id, "", ReplySuccessCallback(a))
            }
        }
        // Every callback acts on whichever comment a row's menu click last stored in commentData.
        moreFuncDialog = MoreFuncDialog(this).apply {
            replyCallback = {
                openReplyDialog(this@ContestCommentsActivity, moreFuncDialog.commentData)
            }
            // Deleting reloads through ContestFirstPageReloader, while shielding below uses
            // ContestPageReloader.
            deleteCallback = {
                val activity = this@ContestCommentsActivity
                activity.deleteComment(
                    activity.moreFuncDialog.commentData?.id,
                    ContestFirstPageReloader(this@ContestCommentsActivity)
                )
            }
            // Opens ComplaintsActivity with the author's user id; nothing happens when the id is
            // missing.
            reportCallback = {
                moreFuncDialog.commentData?.userinfo?.userid?.let {
                    startActivityWithParam(
                        this@ContestCommentsActivity,
                        ComplaintsActivity::class.java,
                        it
                    )
                }
            }
            shieldCallback = {
                val activity = this@ContestCommentsActivity
                activity.shield(
                    activity.moreFuncDialog.commentData?.userinfo?.userid,
                    ContestPageReloader(this@ContestCommentsActivity)
                )
            }
        }

        // The first load turns on the refresh spinner itself, since no pull gesture started it,
        // and also requests the contest's event notification count.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadComments()
            ApiConfig.apiService.getEventNotifyCount(EventCodeParam(contestId))
                .enqueue(MsgCountCallback(this@ContestCommentsActivity))
        }
    }

    /**
     * An inner class, so it reads the activity's comments list directly; its item count is always
     * the current list size.
     */
    inner class CommentAdapter(private val context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount() = comments.size

        override fun onBindDataViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // Rows whose holder is not a CommentViewHolder are left untouched.
            if (viewHolder !is CommentViewHolder) return
            val d = comments[i]

            (
                Glide.with(context)
                    .load(ApiConfig.resolveUrl(d.userinfo?.photo))
                    .centerCrop()
            ).circleCrop().into(viewHolder.avatarView)
            // A null nickname, content or time sets null text, which clears whatever a recycled
            // holder showed before.
            viewHolder.nameView.text = d.userinfo?.nickname?.let { it.trim().toString() }
            viewHolder.contentView.text = d.content?.let { it.trim().toString() }

            val files = ArrayList<Attachment>()
            val images = ArrayList<Attachment>()
            // Attachments with filetype "1" go to the three-column image grid; every other type
            // goes to the file list.
            d.attachment?.let { a ->
                for (e in a) {
                    if (e.filetype == "1") images.add(e)
                    else files.add(e)
                }
            }
            if (files.isEmpty()) {
                viewHolder.fileList.visibility = View.GONE
            } else {
                viewHolder.fileList.visibility = View.VISIBLE
                // Holders are recycled, so each nested adapter's data is replaced on every bind
                // instead of appended to.
                viewHolder.fileAdapter.apply {
                    dataList.clear()
                    dataList.addAll(files)
                    notifyDataSetChanged()
                }
            }
            if (images.isEmpty()) {
                viewHolder.imageList.visibility = View.GONE
            } else {
                viewHolder.imageList.visibility = View.VISIBLE
                viewHolder.imageAdapter.apply {
                    dataList.clear()
                    dataList.addAll(images)
                    notifyDataSetChanged()
                }
            }
            viewHolder.timeView.text = d.datetime?.let { it.trim().toString() }

            // The reply preview appears only when AppSettings.isShow is true and the comment has
            // at least one sub-comment, and only the first sub-comment is shown.
            if (!AppSettings.isShow) viewHolder.replyLayout.visibility = View.GONE
            else if (d.subcomment.isNullOrEmpty())
                viewHolder.replyLayout.visibility = View.GONE
            else {
                viewHolder.replyLayout.visibility = View.VISIBLE
                val r = d.subcomment!!.first()
                val n = r.userinfo?.nickname?.let { it.trim().toString() }
                val c = r.content?.let { it.trim().toString() }
                // A missing or blank replier name shows the reply text plain; otherwise the name
                // and a full-width colon form a coloured prefix.
                if (n == null || n.isBlank()) viewHolder.replyContentView.text = c
                else {
                    val name = n + "："
                    // The span runs from 0 to name.length, so it covers the colon too: for "Ann"
                    // the prefix "Ann：" has length 4.
                    val reply = SpannableString(name + c)
                    // grey replier name
                    reply.setSpan(
                        ForegroundColorSpan(-6710112),
                        0,
                        name.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    viewHolder.replyContentView.text = reply
                }
                // The all-replies link shows only when there are two or more sub-comments, that
                // is, more than the one previewed.
                viewHolder.allReplyView.visibility = if (d.subcomment!!.size > 1)
                    View.VISIBLE else View.GONE
            }

            // Only the last row hides its divider: with 20 comments, the row at index 19 has no
            // line.
            viewHolder.lineView.visibility = if (i == comments.size - 1) View.GONE
            else View.VISIBLE
        }

        override fun onCreateDataViewHolder(viewGroup: RecyclerView, i: Int) =
            CommentViewHolder(inflater.inflate(R.layout.item_comment, viewGroup, false))
    }

    /**
     * Looks up its views once; the init block wires click handlers and nested lists when the
     * holder is created, not on each bind.
     */
    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<ImageView>(R.id.avatar)
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val contentView = itemView.findViewById<TextView>(R.id.comment_content)
        val fileList = itemView.findViewById<RecyclerView>(R.id.file_list)
        val fileAdapter = AttachmentAdapter(this@ContestCommentsActivity)
        val imageList = itemView.findViewById<RecyclerView>(R.id.image_list)
        val imageAdapter = ImageAdapter(this@ContestCommentsActivity)
        val timeView = itemView.findViewById<TextView>(R.id.time)
        val replyLayout = itemView.findViewById<View>(R.id.reply_layout)
        val replyContentView = itemView.findViewById<TextView>(R.id.reply_content)
        val allReplyView = itemView.findViewById<View>(R.id.all_reply)
        val lineView = itemView.findViewById<View>(R.id.line)

        /**
         * sourceType is read when the holder is created, so onCreate must set it before the list
         * builds any holder.
         */
        init {
            itemView.findViewById<View>(R.id.official_tag).visibility =
                if (sourceType == "1") View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.more_func).let {
                if (sourceType == "1") it.visibility = View.GONE
                else setItemClick(0, it, this@CommentViewHolder, comments) { _, data ->
                    moreFuncDialog.apply {
                        commentData = data
                        // Delete is offered only when candel is "1"; the second flag is true only
                        // for sourceType "0".
                        updateFuncs(data.candel == "1", sourceType == "0")
                        show()
                    }
                }
            }
            // Tapping the comment body opens the reply dialog for that row's comment.
            setItemClick(0, contentView, this@CommentViewHolder, comments) { _, data ->
                openReplyDialog(this@ContestCommentsActivity, data)
            }
            // The nested lists don't scroll on their own, which leaves scrolling to the outer
            // comment list.
            fileList.apply {
                setLayoutManager(LinearLayoutManager(this@ContestCommentsActivity))
                adapter = fileAdapter
                isNestedScrollingEnabled = false
            }
            imageList.apply {
                setLayoutManager(GridLayoutManager(this@ContestCommentsActivity, 3))
                adapter = imageAdapter
                isNestedScrollingEnabled = false
            }
            // Opens the full reply thread with the comment id and sourceType; a row without an id
            // does nothing.
            setItemClick(0, replyLayout, this@CommentViewHolder, comments) { _, data ->
                val id = data.id
                if (id != null)
                    this@ContestCommentsActivity.startActivityWithDefaults(
                        ReplyCommentsActivity::class.java, id, sourceType
                    )
            }
        }
    }

}
