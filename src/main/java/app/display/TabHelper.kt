/*
 * Adds single-TextView tabs and holds the mutable style they use. bindTabSelection then styles the
 * first tab and attaches a TabSelectedListener, which applies these values on every selection
 * change.
 */
package app.display

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import com.elvelix.android.R
import com.google.android.material.tabs.TabLayout

class TabHelper(private val tabLayout: TabLayout) {

    var normalTextSize: Float = 15f
    var selectedTextSize: Float = 15f
    var normalTextColor: Int = 0xFF333437.toInt()
    var selectedTextColor: Int = 0xFF29AB97.toInt()
    /**
     * When true, selection also switches the typeface to bold and unselection switches it back to
     * normal.
     */
    var bold: Boolean = false

    private val inflater = LayoutInflater.from(tabLayout.context)

    /** Sets the normal and the selected text size together. */
    var textSize: Float
        get() = normalTextSize
        set(value) {
            normalTextSize = value
            selectedTextSize = value
        }

    var textColor: Int
        get() = normalTextColor
        set(value) {
            normalTextColor = value
        }

    /** Shows the selected-tab indicator line in the selected text color, or hides it. */
    var showIndicator: Boolean = true
        set(value) {
            field = value
            tabLayout.setSelectedTabIndicatorColor(if (value) selectedTextColor else Color.TRANSPARENT)
        }

    fun addTab(stringId: Int) = addTextTab(stringId)

    /** Styles the first tab and reports every later selection (bindTabSelection). */
    fun setOnTabSelected(onSelected: (TabLayout.Tab, Int) -> Unit) = bindTabSelection(this, onSelected)

    fun addTextTab(stringId: Int) {
        tabLayout.addTab(tabLayout.newTab().apply {
            customView = (inflater.inflate(R.layout.tab_item_txt, null) as TextView).apply {
                this.textSize = normalTextSize
                this.setTextColor(normalTextColor)
                this.setText(stringId)
            }
        }, tabLayout.tabCount == 0)
    }

    fun applySelectedStyle(tab: TabLayout.Tab?) {
        (tab?.customView as? TextView)?.let {
            it.textSize = selectedTextSize
            it.setTextColor(selectedTextColor)
            if (bold) {
                it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    companion object {
        fun bindTabSelection(helper: TabHelper, onSelected: ((TabLayout.Tab, Int) -> Unit)?) {
            val layout = helper.tabLayout
            // Tab 0 was selected before the listener existed, so its style is applied here. Call
            // this after adding tabs, because getTabAt(0) is null on an empty layout and then
            // nothing is styled.
            helper.applySelectedStyle(layout.getTabAt(0))
            layout.addOnTabSelectedListener(TabSelectedListener(helper, onSelected))
        }
    }
}
