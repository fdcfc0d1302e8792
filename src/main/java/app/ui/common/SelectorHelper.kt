/*
 * Option buttons of the group-match screen: binds a SelectPopup with a preselected entry to a
 * button through bindSelectPopup.
 */
package app.ui.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView

object SelectorHelper {
    fun bind(clickView: View, textView: TextView, arrowView: ImageView, items: List<String>, selectedIndex: Int, onSelect: (Int, String) -> Unit) =
        bindSelectPopup(clickView, textView, arrowView, items, selectedIndex, onSelect)
}
