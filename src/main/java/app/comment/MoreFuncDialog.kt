/*
 * Bottom-anchored dialog that shows a grid of comment actions. Reply is always offered, followed
 * either by delete or by report plus shield. Callers assign the callback properties and call
 * updateFuncs before showing it. A tap on an item runs the matching callback, if one is set, and
 * then closes the dialog, and the cancel view also closes it.
 */
package app.comment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.setItemClick
import app.functions.Action
import com.elvelix.android.R
import com.elvelix.android.bean.CommentBean
import com.elvelix.android.bean.ReplyCommentBean

class MoreFuncDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle) {

    /**
     * Each callback is optional, and a null one makes its item only close the dialog.
     */
    var replyCallback: Action<Unit>? = null
    var deleteCallback: Action<Unit>? = null
    var reportCallback: Action<Unit>? = null
    var shieldCallback: Action<Unit>? = null

    var commentData: CommentBean.Data? = null
    var replyData: ReplyCommentBean.Data? = null

    val inflater = LayoutInflater.from(context)
    val funcAdapter = FuncAdapter()

    init {
        setContentView(R.layout.dialog_more_func)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            // Four columns hold at most the three items updateFuncs adds, so they fit in one row.
            layoutManager = GridLayoutManager(context, 4)
            adapter = funcAdapter
        }
        findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        // Makes the window full width, as tall as its content and pinned to the bottom of the
        // screen.
        window?.attributes = window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
    }

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so funcs and the four items
     * below exist only after the init block above has run. funcs stays empty, and the grid shows
     * nothing, until updateFuncs is called.
     */
    val funcs = ArrayList<FuncItem>()

    val replyItem = FuncItem(R.drawable.icon_reply_comment, R.string.reply)
    val deleteItem = FuncItem(R.drawable.icon_delete_type1_black_72, R.string.del)
    val reportItem = FuncItem(R.drawable.icon_report, R.string.report)
    val shieldItem = FuncItem(R.drawable.icon_shield, R.string.shield)

    /**
     * Rebuilds the list with reply first, and showDelete wins over showReport. For example, (true,
     * true) gives reply and delete, (false, true) gives reply, report and shield, and (false,
     * false) gives reply alone.
     */
    fun updateFuncs(showDelete: Boolean, showReport: Boolean) {
        funcs.clear()
        funcs.add(replyItem)
        if (showDelete) {
            funcs.add(deleteItem)
        } else if (showReport) {
            funcs.add(reportItem)
            funcs.add(shieldItem)
        }
        // Refreshes the whole grid, because the list may have grown or shrunk.
        funcAdapter.notifyDataSetChanged()
    }

    inner class FuncAdapter : RecyclerView.Adapter<FuncViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuncViewHolder {
            val view = inflater.inflate(R.layout.item_more_func, parent, false)
            return FuncViewHolder(view)
        }

        override fun onBindViewHolder(holder: FuncViewHolder, position: Int) {
            val item = funcs[position]
            holder.iconView.setImageResource(item.iconRes)
            holder.titleView.setText(item.titleRes)
        }

        override fun getItemCount(): Int {
            return funcs.size
        }

    }

    inner class FuncViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val iconView: ImageView = view.findViewById(com.elvelix.android.R.id.icon)
        val titleView: TextView = view.findViewById(com.elvelix.android.R.id.title)

        init {
            // Dispatches on iconRes, so the four drawables must stay distinct for each item to
            // reach its own callback.
            setItemClick(0, view, this, funcs) { position, item ->
                when (item.iconRes) {
                    replyItem.iconRes -> replyCallback?.invoke()
                    deleteItem.iconRes -> deleteCallback?.invoke()
                    reportItem.iconRes -> reportCallback?.invoke()
                    shieldItem.iconRes -> shieldCallback?.invoke()
                }
                // Runs after any item, even when its callback is null.
                dismiss()
            }
        }

    }

    /**
     * Pairs an icon with a title. iconRes also serves as the item's identity for click dispatch.
     */
    class FuncItem(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int)

}
