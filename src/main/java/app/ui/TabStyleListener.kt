/*
 * A tab selection listener paired with a TabHeaderBuilder. b puts a tab's TextView back to the
 * builder's unselected size and color. c applies the selected look through applyTabStyle and then
 * reports the tab and its d value to the optional listener.
 */
package app.ui

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabStyleListener(
    val tabStyler: TabHeaderBuilder,
    val reselectListener: ((TabLayout.g_2, Int) -> Unit)?,
) : TabLayout.d_2 {
    override fun b(tab: TabLayout.g_2) {
        // Tabs whose custom view is not a TextView are left unchanged.
        val textView = tab.e as? TextView ?: return
        textView.setTextSize(tabStyler.unselectedTextSize)
        textView.setTextColor(tabStyler.unselectedColor)
        // Normal weight is restored only when boldSelected is set, which mirrors applyTabStyle
        // bolding only in that case.
        if (tabStyler.boldSelected) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    override fun c(tab: TabLayout.g_2?) {
        tabStyler.applyTabStyle(tab)
        if (tab != null) {
            reselectListener?.invoke(tab, tab.d)
        }
    }

    override fun a() {
    }
}
