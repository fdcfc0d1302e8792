/*
 * Handles a click on a RecyclerView item by subtracting a fixed offset, position, from the
 * holder's adapter position to get an index into list, then calls next with (index, element).
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final List list;
    public final kotlin.jvm.functions.Function2 next;

    /** @noinspection unchecked*/
    @Override
    public final void onClick(View it) {
        RecyclerView.ViewHolder holder = this.holder;
        int position = this.position;
        List list = this.list;
        kotlin.jvm.functions.Function2 next = this.next;
        // With offset 1, adapter position 3 maps to list index 2. Items before the offset, and a
        // holder with no position (-1), give a negative index, so those clicks are dropped.
        int realPosition = holder.getAbsoluteAdapterPosition() - position;
        if (realPosition >= 0 && realPosition < list.size()) {
            next.invoke(realPosition, list.get(realPosition));
        }
    }

    public ItemClickListener(RecyclerView.ViewHolder holder, int position, List list, kotlin.jvm.functions.Function2 next) {
        this.holder = holder;
        this.position = position;
        this.list = list;
        this.next = next;
    }
}
