/*
 * The pages of a ViewFlow banner. With more than two views the page count is endless and page i
 * shows view i modulo the view count, so the banner can be swiped either way without an end.
 */
package com.elvelix.android.widget.viewflow

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewFlowAdapter(@JvmField val views: List<View>) : PagerAdapter() {
    override fun getCount(): Int = if (views.size > 2) Int.MAX_VALUE else views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position % views.size]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // A view is shared by many pages: it is only removed when a page takes it over.
        if (views.size <= 2) container.removeView(obj as View)
    }
}
