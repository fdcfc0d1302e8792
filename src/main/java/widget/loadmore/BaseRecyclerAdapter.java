/*
 * Base adapter that adds one load-more footer row after the subclass's data rows. Subclasses
 * supply the data count, the data holders and their binding. The footer holder is created here,
 * kept in loadMoreHolder, and given the current loadMoreState when it is made.
 */
package widget.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelix.android.R;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 4, which LoadMoreStateListener.setLoadingState treats as hiding the footer
     * container.
     */
    public int loadMoreState = 4;
    public LoadMoreStateListener loadMoreHolder;
    public final LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(RecyclerView parent, int viewType);

    public abstract int getDataCount();

    // One extra item for the load-more footer
    @Override
    public final int getItemCount() {
        // For example, with 20 data items this returns 21, and position 20 is the footer.
        return this.getDataCount() + 1;
    }

    // The footer uses view type 1000
    @Override
    public int getItemViewType(int i) {
        // This method is not final, so subclasses may return other types for data rows. They must
        // avoid 1000, or their rows would be built as footers.
        return i == this.getDataCount() ? 1000 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position is skipped here; its look is set only at creation and through
        // loadMoreHolder.
        if (position < this.getDataCount()) {
            this.onBindDataViewHolder(holder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        if (i == 1000) {
            LoadMoreStateListener loadMoreStateListener = new LoadMoreStateListener(this.inflater.inflate(R.layout.layout_loading_more, view, false));
            this.loadMoreHolder = loadMoreStateListener;
            loadMoreStateListener.setLoadingState(this.loadMoreState);
            return this.loadMoreHolder;
        }
        return this.onCreateDataViewHolder((RecyclerView) view, i);
    }
}
