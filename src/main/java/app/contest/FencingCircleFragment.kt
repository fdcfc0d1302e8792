/*
 * Fragment whose content is just the inflated fencing-circle page layout, with no views bound or
 * data loaded here.
 */
package app.contest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.elvelix.android.R

class FencingCircleFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val page = inflater.inflate(R.layout.fragment_fencing_circle_page, container, false)

        return page
    }
}
