/*
 * The home pager's second page: a plain "in development" notice. A pull-to-refresh while it shows
 * has nothing to load, so it only stops the home page's spinner.
 */
package app.firstpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.avatar.BaseFragment
import com.elvelix.android.R

class DevelopPageFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_develop_page, container, false)
    }

    fun onRefresh() {
        (parentFragment as? FirstPageFragment)?.let { it.refreshLayout.isRefreshing = false }
    }
}
