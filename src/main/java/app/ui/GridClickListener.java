/*
 * Handles a click on one cell of a grid where each RecyclerView item is a row of spanCount cells,
 * with spanCount fixed at 3. It turns the row position and the column into a flat index into list
 * and calls next with (index, element). The list is held by reference, so it is read as it stands
 * at click time.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class GridClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int spanCount;
    public final int column;
    public final List list;
    public final kotlin.jvm.functions.Function2 next;

    /** @noinspection unchecked */
    @Override
    public final void onClick(View it) {
        RecyclerView.ViewHolder holder = this.holder;
        int spanCount = this.spanCount;
        int column = this.column;
        List list = this.list;
        kotlin.jvm.functions.Function2 next = this.next;
        // Row position times the span count plus the column within the row
        int index = holder.getAbsoluteAdapterPosition() * spanCount + column;
        // Row 2, column 1 gives index 7. A holder with no position (-1) gives a negative index,
        // and a trailing cell past the end of the list gives an index that is too large; both
        // clicks are ignored.
        if (index >= 0 && index < list.size()) {
            next.invoke(index, list.get(index));
        }
    }

    public GridClickListener(RecyclerView.ViewHolder holder, int column, ArrayList list, kotlin.jvm.functions.Function2 next) {
        this.holder = holder;
        this.spanCount = 3;
        this.column = column;
        this.list = list;
        this.next = next;
    }
}
