/*
 * Handles selection for CustomTabBuilder tabs, whose text sits in the tab_title view inside the
 * custom view. Unselection restores only size and color, because the selected style never changes
 * the typeface.
 */
package app.display

import android.widget.TextView
import com.elvelix.android.R
import com.google.android.material.tabs.TabLayout

class TabTitleSelectedListener(
    private val helper: CustomTabBuilder,
    private val onSelected: ((TabLayout.Tab, Int) -> Unit)?
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        helper.applySelectedStyle(tab)
        tab?.let { onSelected?.invoke(it, it.position) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.tab_title)?.apply {
            textSize = helper.normalTextSize
            setTextColor(helper.normalTextColor)
        }
    }
}
