package app.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class GridClickListener implements View.OnClickListener {

    public final RecyclerView.a0_2 holder;

    public final int column;

    public final List list;

    public final z8.p_2 next;

    public final int spanCount = 3;

    public GridClickListener(RecyclerView.a0_2 holder, int column, ArrayList list, z8.p_2 next) {
        this.holder = holder;
        this.column = column;
        this.list = list;
        this.next = next;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View it) {
        // Row position times columns per row plus the column
        int index = this.holder.c() * this.spanCount + this.column;
        if (index >= 0 && index < this.list.size()) {
            this.next.f(index, this.list.get(index));
        }
    }
}
