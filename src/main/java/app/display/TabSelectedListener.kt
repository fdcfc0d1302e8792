/*
 * Reacts to selection changes on tabs built by TabHelper. A selected tab gets the helper's
 * selected style and is reported with its position, and an unselected tab gets the normal size and
 * color back.
 */
package app.display

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(
    private val styler: TabHelper,
    private val onSelected: ((TabLayout.Tab, Int) -> Unit)?
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        styler.applySelectedStyle(tab)
        tab?.let { onSelected?.invoke(it, it.position) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as? TextView)?.apply {
            textSize = styler.normalTextSize
            setTextColor(styler.normalTextColor)
            // The typeface is reset only when bold is set, matching the selected style.
            if (styler.bold) {
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }
}
