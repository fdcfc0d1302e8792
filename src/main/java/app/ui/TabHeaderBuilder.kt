/*
 * Builds tabs for a TabLayout as inflated TextViews, styled from this builder's mutable size,
 * color and bold settings. addTab reads those settings at the moment it is called, so they should
 * be set before tabs are added. bindTabSelection styles the first tab as selected and registers a
 * TabStyleListener. That listener then swaps each tab between the unselected and selected looks as
 * the selection moves.
 */
package app.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import com.elvelix.android.R
import com.google.android.material.tabs.TabLayout

class TabHeaderBuilder(val tabLayout: TabLayout) {
    val inflater: LayoutInflater = LayoutInflater.from(tabLayout.context)
    var unselectedTextSize = 15f
    var selectedTextSize = 15f
    /**
     * Packed ARGB color ints, in the form setTextColor takes.
     */
    var unselectedColor = -13421513
    var selectedColor = -14046313
    var boldSelected = false

    fun addTab(labelRes: Int) {
        // Inflating with a null root means the layout_ attributes of the XML root are not applied.
        val textView = inflater.inflate(R.layout.tab_item_txt, null) as TextView
        textView.apply {
            textSize = unselectedTextSize
            setTextColor(unselectedColor)
            setText(labelRes)
        }
        val tab = tabLayout.newTab().apply {
            customView = textView
        }
        // The second argument is whether tabLayout has no tabs when this tab is added.
        tabLayout.addTab(tab, tabLayout.tabCount == 0)
    }

    fun applyTabStyle(tab: TabLayout.Tab?) {
        val textView = tab?.customView as? TextView ?: return
        textView.setTextSize(selectedTextSize)
        textView.setTextColor(selectedColor)
        if (boldSelected) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
    }

    companion object {
        @JvmStatic
        fun bindTabSelection(builder: TabHeaderBuilder, listener: ((TabLayout.Tab, Int) -> Unit)?) {
            // applyTabStyle ignores a null tab, so this call has no effect when getTabAt(0) returns
            // null.
            builder.applyTabStyle(builder.tabLayout.getTabAt(0))
            val tabLayout = builder.tabLayout
            val styleListener = TabStyleListener(builder, listener)
            tabLayout.addOnTabSelectedListener(styleListener)
        }
    }
}
