/*
 * A ViewPager adapter over plain views: each page is made by createItemView and filled by
 * bindItemView for its position, and removed from the pager when it leaves.
 */
package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class SimplePagerAdapter : PagerAdapter() {

    abstract fun getItemCount(): Int

    abstract fun createItemView(): View

    abstract fun bindItemView(v: View, i: Int)

    override fun getCount(): Int = getItemCount()

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createItemView()
        bindItemView(view, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
