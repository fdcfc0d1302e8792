package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class GridClickListener implements View.OnClickListener {
    public final RecyclerView.a0_2 holder;
    public final int spanCount;
    public final int column;
    public final List list;
    public final e7.p_2 next;

    /** @noinspection unchecked */
    @Override
    public final void onClick(View it) {
        RecyclerView.a0_2 holder = this.holder;
        int spanCount = this.spanCount;
        int column = this.column;
        List list = this.list;
        e7.p_2 next = this.next;
        // Row position times the span count plus the column within the row
        int index = holder.c() * spanCount + column;
        if (index >= 0 && index < list.size()) {
            next.c(index, list.get(index));
        }
    }

    public GridClickListener(RecyclerView.a0_2 holder, int column, ArrayList list, e7.p_2 next) {
        this.holder = holder;
        this.spanCount = 3;
        this.column = column;
        this.list = list;
        this.next = next;
    }
}
