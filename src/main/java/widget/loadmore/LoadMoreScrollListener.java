/*
 * Ties the endless-scroll trigger to one LoadMoreRecyclerView, whose load state and callback
 * EndlessScrollListener reads once the end is reached.
 */
package widget.loadmore;

import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView;

public final class LoadMoreScrollListener extends EndlessScrollListener {
    public final LoadMoreRecyclerView recyclerView;

    public LoadMoreScrollListener(LoadMoreRecyclerView loadMoreRecyclerView) {
        this.recyclerView = loadMoreRecyclerView;
    }
}
