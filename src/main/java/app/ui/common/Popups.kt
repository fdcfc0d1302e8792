/*
 * Attach a SelectPopup to a clickable view so that tapping the view opens the list. Choosing an
 * entry writes its text into textView and calls onSelect. The two variants differ in their dismiss
 * listener, in how the initial selection is set, and in the flag passed to DropdownClickListener.
 */
package app.ui.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref

fun showSelectPopup(
    clickView: View,
    textView: TextView,
    arrowView: ImageView,
    items: List<String>,
    firstShow: String = "",
    onSelect: (Int, String) -> Unit,
) {
    // The IntRef lets the selection lambda and the dismiss listener share one mutable index.
    val selectedIndex = Ref.IntRef()
    selectedIndex.element = 0
    val popup = SelectPopup(
        context = clickView.context
    ) { index, text ->
        selectedIndex.element = index
        // With firstShow set, index 0 displays firstShow instead of the entry's text; for example,
        // entries ["All", "A"] with firstShow "Any" show "Any" after the first row is picked,
        // while onSelect still receives "All".
        if (firstShow.isNotEmpty() && index == 0) {
            textView.text = firstShow
        } else {
            textView.text = text
        }
        onSelect(index, text)
    }
    popup.setOnDismissListener(DropdownDismissListener(textView, selectedIndex, 0, arrowView))
    popup.items.addAll(items)
    // The popup highlight starts at row 0, matching the shared index.
    popup.selectedIndex = 0
    clickView.setOnClickListener(DropdownClickListener(popup, textView, arrowView, 0))
}

fun bindSelectPopup(
    clickView: View,
    textView: TextView,
    arrowView: ImageView,
    dataList: List<String>,
    selectedIndex: Int,
    onSelect: (Int, String) -> Unit,
) {
    val popup = SelectPopup(
        context = clickView.context
    ) { index, text ->
        textView.text = text
        onSelect(index, text)
    }
    popup.setOnDismissListener(ArrowDownDismissListener(textView, arrowView))
    popup.items.addAll(dataList)
    // The caller chooses the initial highlight; -1 highlights nothing.
    popup.selectedIndex = selectedIndex
    clickView.setOnClickListener(DropdownClickListener(popup, textView, arrowView, 1))
}

/**
 * showSelectPopup in the form the filter bars call: a null firstShow shows the chosen entry's own
 * text, and the last argument (which of the parameters were left out) is not needed for that.
 */
object FilterPopupBinder {
    @JvmStatic
    fun bind(
        clickView: View,
        textView: TextView,
        arrowView: ImageView,
        items: List<String>,
        firstShow: String?,
        onSelect: (Int, String) -> Unit,
        omitted: Int = 0,
    ) = showSelectPopup(clickView, textView, arrowView, items, firstShow ?: "", onSelect)
}
