/*
 * A full-width dropdown list of strings, shown as a height-capped PopupWindow, in which one row is
 * marked as selected. Callers fill items and set selectedIndex before showing the popup, and the
 * adapter reads both directly when binding rows. Tapping a row reports its position and text to
 * onSelect, moves the highlight to that row, refreshes the list and closes the popup.
 */
package app.ui.common

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.Dimens
import app.display.setItemClick
import com.elvelix.android.R
import com.elvelix.android.widget.MaxHeightFrameLayout

class SelectPopup(
    context: Context,
    val onSelect: (Int, String) -> Unit
) : PopupWindow() {
    val inflater = LayoutInflater.from(context)
    val adapter = SelectAdapter()
    /**
     * Mutable list read by the adapter on every bind; changes made after the popup is displayed
     * appear only once the adapter is notified.
     */
    val items = mutableListOf<String>()
    /**
     * -1 highlights no row, since no position equals it.
     */
    var selectedIndex = -1

    init {
        // A 480dp cap converted to pixels for the screen density; shorter lists wrap to their
        // content.
        val maxHeight = Dimens.dpToPx(480f)
        val layout = inflater.inflate(
            R.layout.popup_select,
            null
        ) as MaxHeightFrameLayout
        layout.maxHeight = maxHeight
        this.contentView = layout
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable lets a tap outside the popup or the back key
        // dismiss it.
        this.isFocusable = true
        // A background drawable is set because older Android versions dismiss a PopupWindow on
        // outside touch only when it has one.
        this.setBackgroundDrawable(ColorDrawable())
        this.isOutsideTouchable = true
        val recyclerView = layout.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    inner class SelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * ARGB colours for normal and selected row text.
         */
        val intColor = 0xFF333437.toInt()
        val selectedColor = 0xFF29AB97.toInt()
        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder comes from onCreateViewHolder, so this cast always holds.
            holder as SelectViewHolder
            val text = items[position]
            holder.nameView.setText(text)
            // At most one row is highlighted; the other rows use INVISIBLE rather than GONE, so
            // the icon keeps its space and rows do not shift.
            if (selectedIndex == position) {
                holder.nameView.setTextColor(selectedColor)
                holder.iconView.visibility = View.VISIBLE
            } else {
                holder.nameView.setTextColor(intColor)
                holder.iconView.visibility = View.INVISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_popup_select, parent, false)
            return SelectViewHolder(view)
        }
    }

    inner class SelectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.name)
        val iconView: View = view.findViewById(R.id.icon_select)

        init {

            // The handler is given items, and its callback receives the tapped position and entry.
            setItemClick(0, this.itemView, this,items) { position, data ->
                onSelect(position, data)
                // selectedIndex changes only after onSelect returns, so the callback still sees
                // the previous highlight.
                selectedIndex = position
                // Rebinding every row also clears the old highlight.
                adapter.notifyDataSetChanged()
                dismiss()
            }
        }
    }

}
