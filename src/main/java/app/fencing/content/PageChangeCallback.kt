/*
 * Mirrors a swiped page onto the tab strip, setting currentTab first so the tab listener sees no
 * change and leaves the pager alone.
 */
package app.fencing.content

import androidx.viewpager2.widget.ViewPager2

class PageChangeCallback(private val fragment: ContentFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (fragment.currentTab != position) {
            fragment.currentTab = position
            fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(position), true)
        }
    }
}
