/*
 * Long-click handler that subtracts a fixed offset from the holder's adapter position and, when
 * the result indexes the list, passes the index and item to the callback.
 */
package app.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class RecyclerLongClickListener implements View.OnLongClickListener {

    public final RecyclerView.ViewHolder holder;

    public final int offset;

    public final List list;

    public final kotlin.jvm.functions.Function2 next;

    public RecyclerLongClickListener(RecyclerView.ViewHolder holder, int offset, ArrayList list, kotlin.jvm.functions.Function2 next) {
        this.holder = holder;
        this.offset = offset;
        this.list = list;
        this.next = next;
    }

    @Override // android.view.View$OnLongClickListener
    public final boolean onLongClick(View it) {
        // Example: with offset 1, position 3 selects list item 2, while position 0 gives -1 and is
        // ignored.
        int absoluteAdapterPosition = this.holder.getAbsoluteAdapterPosition() - this.offset;
        if (absoluteAdapterPosition >= 0 && absoluteAdapterPosition < this.list.size()) {
            this.next.invoke(absoluteAdapterPosition, this.list.get(absoluteAdapterPosition));
        }
        // Returns true even when no callback ran, so every long press is consumed and no click
        // follows it.
        return true;
    }
}
