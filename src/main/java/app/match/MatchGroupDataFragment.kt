/*
 * Builds the match group data screen: a swipe-refresh root holding a load-more list with a
 * vertical layout, then passes the no-op supplier to the base fragment's runDelayed.
 */
package app.match

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseFragment
import com.elvelix.android.R
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView

class MatchGroupDataFragment : BaseFragment() {

    /**
     * Assigned only in createContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SwipeRefreshLayout

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // The cast requires the layout root to be a SwipeRefreshLayout, otherwise
        // ClassCastException is thrown.
        refreshLayout = inflater.inflate(R.layout.fragment_match_group_data, parent, false) as SwipeRefreshLayout
        val recyclerView = refreshLayout.findViewById<LoadMoreRecyclerView>(R.id.load_more_view)
        // LinearLayoutManager built from a context alone lays items out vertically.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        runDelayed(NoOpSupplier)
        return refreshLayout
    }
}
