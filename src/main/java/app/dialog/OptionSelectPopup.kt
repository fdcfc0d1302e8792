/*
 * Dropdown popup that lists the strings in items in a RecyclerView, capped at 480dp tall, and
 * marks the row at selectedIndex with an accent color and an icon. Tapping a row reports its
 * position and text to the SelectionTextCallback, marks the row selected, redraws the list and
 * closes the popup.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppUtils
import app.display.Dimens
import com.elvelix.android.R
import com.elvelix.android.widget.MaxHeightFrameLayout

class OptionSelectPopup(context: Context, private var onItemSelected: SelectionTextCallback) : PopupWindow() {

    private val inflater = LayoutInflater.from(context)
    private val adapter = OptionAdapter()
    val items = ArrayList<String>()

    /**
     * -1 marks no row, since no position equals it.
     */
    var selectedIndex = -1

    init {
        // WRAP_CONTENT below lets a short list shrink the popup, while this cap bounds a long one.
        val height = Dimens.dpToPx(480f)
        val view = inflater.inflate(R.layout.popup_select, null) as MaxHeightFrameLayout
        view.maxHeight = height
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true

        setBackgroundDrawable(ColorDrawable())
        isOutsideTouchable = true

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    inner class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = inflater.inflate(R.layout.item_popup_select, parent, false)
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.nameView.text = items[position]
            // Rows are rebound on every notify, so both branches set the color and the icon;
            // otherwise a recycled view would keep a stale selection.
            if (selectedIndex == position) {
                holder.nameView.setTextColor(0xff29ab97.toInt())
                holder.iconView.visibility = View.VISIBLE
            } else {
                holder.nameView.setTextColor(0xff333437.toInt())
                holder.iconView.visibility = View.INVISIBLE
            }
        }

    }


    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.name)
        val iconView: View = view.findViewById(R.id.icon_select)

        init {
            AppUtils.setOnItemClick(0, view, this, items) { position: Int, data: String ->
                onItemSelected.invoke(position, data)
                // The callback fires before selectedIndex changes, so during the callback
                // selectedIndex still holds the previous choice.
                selectedIndex = position
                adapter.notifyDataSetChanged()
                dismiss()
            }
        }
    }
}
