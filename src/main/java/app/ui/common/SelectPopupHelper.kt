/*
 * Filter buttons of the training-camp list: binds a SelectPopup to a button through
 * showSelectPopup, so the button shows its title until an entry other than the first is picked.
 */
package app.ui.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView

object SelectPopupHelper {
    fun bind(clickView: View, textView: TextView, arrowView: ImageView, items: List<String>, title: String, onSelect: (Int, String) -> Unit) =
        showSelectPopup(clickView, textView, arrowView, items, title, onSelect)
}
