/*
 * A tab selection listener paired with a TabHeaderBuilder. onTabUnselected puts a tab's TextView
 * back to the builder's unselected size and color. onTabSelected applies the selected look through
 * applyTabStyle and then reports the tab and its position to the optional listener.
 */
package app.ui

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabStyleListener(
    val tabStyler: TabHeaderBuilder,
    val reselectListener: ((TabLayout.Tab, Int) -> Unit)?,
) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Tabs whose custom view is not a TextView are left unchanged.
        val textView = tab.customView as? TextView ?: return
        textView.setTextSize(tabStyler.unselectedTextSize)
        textView.setTextColor(tabStyler.unselectedColor)
        // Normal weight is restored only when boldSelected is set, which mirrors applyTabStyle
        // bolding only in that case.
        if (tabStyler.boldSelected) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tabStyler.applyTabStyle(tab)
        if (tab != null) {
            reselectListener?.invoke(tab, tab.position)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
