/*
 * Adds tabs whose custom view, inflated from tab_item1, holds a title and a badge. It also holds
 * the fixed styles that applySelectedStyle and TabTitleSelectedListener apply.
 */
package app.display

import android.view.LayoutInflater
import android.widget.TextView
import com.elvelix.android.R
import com.google.android.material.tabs.TabLayout

class CustomTabBuilder(private val tabLayout: TabLayout) {

    val normalTextSize: Float = 15f
    /**
     * Both sizes are 15f, so selection changes only the color.
     */
    val selectedTextSize: Float = 15f
    val normalTextColor: Int = 0xFF333437.toInt()
    val selectedTextColor: Int = 0xFF29AB97.toInt()

    private val inflater = LayoutInflater.from(tabLayout.context)

    fun addTabWithBadge(stringId: Int): TextView {
        val view = inflater.inflate(R.layout.tab_item1, null)
        val badge = view.findViewById<TextView>(R.id.tab_msg)
        view.findViewById<TextView>(R.id.tab_title).apply {
            textSize = normalTextSize
            setTextColor(normalTextColor)
            setText(stringId)
        }
        val tab = tabLayout.newTab()
        tab.customView = view
        // Only the first tab added is selected on insertion.
        tabLayout.addTab(
            tab, tabLayout.tabCount == 0
        )
        // The badge view is returned so the caller can fill or show it.
        return badge
    }

    fun applySelectedStyle(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tab_title)?.apply {
            textSize = selectedTextSize
            setTextColor(selectedTextColor)
        }
    }
}
