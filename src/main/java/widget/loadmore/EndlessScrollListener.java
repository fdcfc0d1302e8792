/*
 * Scroll listener that works out the last visible adapter position and, once that reaches the
 * final item, asks the owning LoadMoreRecyclerView to load more. It handles linear and staggered
 * grid layout managers; for any other kind it keeps the position from the previous call. The
 * trigger path casts this to LoadMoreScrollListener, so it relies on being used through that
 * subclass.
 */
package widget.loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Kept between calls, so a layout manager of another type reuses the last computed value.
     */
    public int lastVisiblePosition;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean z = layoutManager instanceof LinearLayoutManager;
        if (z) {
            this.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One entry per span: the last visible position in that span.
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int i3 = lastPositions.length;
            int i5 = 0;
            // Takes the largest span position; for example, spans at 17 and 19 give 19. Because it
            // starts from 0, results that are all negative give 0.
            for (int i6 = 0; i6 < i3; i6++) {
                i5 = Math.max(lastPositions[i6], i5);
            }
            this.lastVisiblePosition = i5;
        }
        int w = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        // Reached the last item: start loading the next page if allowed
        if (w > 0 && this.lastVisiblePosition >= itemCount - 1) {
            // For example, with 21 items (20 rows plus the footer), a last position of 20 meets
            // itemCount - 1 and fires the trigger.
            LoadMoreScrollListener loadMoreScrollListener = (LoadMoreScrollListener) this;
            int i7 = LoadMoreRecyclerView.STATE_IDLE;
            LoadMoreRecyclerView loadMoreRecyclerView = loadMoreScrollListener.recyclerView;
            // The adapter is picked up lazily and only if it is a BaseRecyclerAdapter; otherwise
            // loading never starts.
            if (loadMoreRecyclerView.loadMoreAdapter == null) {
                RecyclerView.Adapter adapter = loadMoreRecyclerView.getAdapter();
                if (adapter != null && (adapter instanceof BaseRecyclerAdapter)) {
                    loadMoreRecyclerView.loadMoreAdapter = (BaseRecyclerAdapter) adapter;
                }
            }
            if ((loadMoreRecyclerView.loadMoreAdapter != null) && !loadMoreRecyclerView.isLoading && ((i7 = loadMoreRecyclerView.state) == 0 || i7 == 3)) {
                LoadMoreRecyclerView.resetState(loadMoreRecyclerView);
                // Loading also needs state 0 or 3. isLoading is set before onLoadMore, so
                // later scroll events skip the trigger until something clears the flag.
                loadMoreRecyclerView.isLoading = true;
                DownloadCallback downloadCallback = loadMoreRecyclerView.loadMoreListener;
                if (downloadCallback != null) {
                    downloadCallback.onLoadMore();
                }
            }
        }
    }
}
