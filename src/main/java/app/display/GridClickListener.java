/*
 * Click handler for a grid row that holds spanCount (3) cells: it turns the row's adapter position
 * and this cell's column into a flat list index, then passes the index and item to the callback.
 */
package app.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class GridClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public final int column;

    public final List list;

    public final kotlin.jvm.functions.Function2 next;

    public final int spanCount = 3;

    public GridClickListener(RecyclerView.ViewHolder holder, int column, ArrayList list, kotlin.jvm.functions.Function2 next) {
        this.holder = holder;
        this.column = column;
        this.list = list;
        this.next = next;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View it) {
        // Row position times columns per row plus the column
        int index = this.holder.getAbsoluteAdapterPosition() * this.spanCount + this.column;
        // Example: row 2, column 1 gives index 7. Indexes past the list, such as empty cells in
        // the last row, are ignored. So is NO_POSITION (-1), which gives a negative index.
        if (index >= 0 && index < this.list.size()) {
            this.next.invoke(index, this.list.get(index));
        }
    }
}
