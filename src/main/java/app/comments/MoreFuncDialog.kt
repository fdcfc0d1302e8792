/*
 * Bottom sheet offering reply, delete, report and block actions for a comment. The owner sets the
 * four callbacks and calls refreshItems to choose which options appear. The inner adapter draws
 * items as a four-column grid. Tapping an option runs the callback matched by its icon resource,
 * then dismisses the dialog.
 */
package app.comments

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppUtils
import app.ui.base.ClickListener
import com.elvelix.android.R
import com.elvelix.android.bean.CommentBean
import com.elvelix.android.bean.ReplyCommentBean

class MoreFuncDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle) {
    var replyCallback: (() -> Unit)? = null
    var deleteCallback: (() -> Unit)? = null
    var reportCallback: (() -> Unit)? = null
    var shieldCallback: (() -> Unit)? = null
    var commentData: CommentBean.Data? = null
    var replyData: ReplyCommentBean.Data? = null
    val adapter = MoreFuncAdapter()
    val items = ArrayList<MoreFuncItem>()
    val replyOption = MoreFuncItem(R.drawable.icon_reply_comment, R.string.reply)
    val deleteOption = MoreFuncItem(R.drawable.icon_delete2, R.string.del)
    val reportOption = MoreFuncItem(R.drawable.icon_report, R.string.report)
    val shieldOption = MoreFuncItem(R.drawable.icon_shield, R.string.shield)
    /**
     * Assigned in init, after adapter is already constructed; this works because holders are
     * inflated only once the grid lays out.
     */
    val inflater: LayoutInflater

    /**
     * Reply is always listed first. isOwn adds delete and takes priority over isOther, which adds
     * report and block. For example, (false, true) gives reply, report, block, and (false, false)
     * gives reply alone.
     */
    fun refreshItems(isOwn: Boolean, isOther: Boolean) {
        // The list is rebuilt from scratch on each call, so repeated calls never duplicate
        // options, and the whole set is notified at the end.
        items.clear()
        items += replyOption
        if (isOwn) {
            items += deleteOption
        } else if (isOther) {
            items += reportOption
            items += shieldOption
        }
        adapter.notifyDataSetChanged()
    }

    init {
        setContentView(R.layout.dialog_more_func)
        inflater = LayoutInflater.from(context)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // Four columns fit the largest option set, three entries, in a single row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.cancel).setOnClickListener(ClickListener(8, this))

        val window = window
        // Full width, content height and anchored to the bottom; this is skipped if the dialog has
        // no window.
        if (window != null) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    /**
     * An option is identified only by its icon resource when a click is dispatched.
     */
    class MoreFuncItem(val iconRes: Int, val titleRes: Int)

    inner class MoreFuncAdapter : RecyclerView.Adapter<MoreFuncViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: MoreFuncViewHolder, position: Int) {
            val item = items[position]
            holder.icon.setImageResource(item.iconRes)
            holder.title.setText(item.titleRes)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreFuncViewHolder {
            return MoreFuncViewHolder(inflater.inflate(R.layout.item_more_func, parent, false))
        }
    }

    inner class MoreFuncViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both ids come from com.elvelix.android.R, so item_more_func must contain views with those
         * ids.
         */
        val icon = view.findViewById<ImageView>(com.elvelix.android.R.id.icon)
        val title = view.findViewById<TextView>(com.elvelix.android.R.id.title)

        init {
            AppUtils.setOnItemClick(0, view, this, items) { _, item ->
                when (item.iconRes) {
                    R.drawable.icon_reply_comment -> {
                        replyCallback?.invoke()
                    }

                    R.drawable.icon_delete2 -> {
                        deleteCallback?.invoke()
                    }

                    R.drawable.icon_report -> {
                        reportCallback?.invoke()
                    }

                    R.drawable.icon_shield -> {
                        shieldCallback?.invoke()
                    }
                }

                // Runs after every tap, even when no branch matched or the callback was unset.
                dismiss()
            }
        }
    }
}
