package app.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class RecyclerLongClickListener implements View.OnLongClickListener {

    public final RecyclerView.a0_2 holder;

    public final int offset;

    public final List list;

    public final z8.p_2 next;

    public RecyclerLongClickListener(RecyclerView.a0_2 holder, int offset, ArrayList list, z8.p_2 next) {
        this.holder = holder;
        this.offset = offset;
        this.list = list;
        this.next = next;
    }

    @Override // android.view.View$OnLongClickListener
    public final boolean onLongClick(View it) {
        int absoluteAdapterPosition = this.holder.c() - this.offset;
        if (absoluteAdapterPosition >= 0 && absoluteAdapterPosition < this.list.size()) {
            this.next.f(absoluteAdapterPosition, this.list.get(absoluteAdapterPosition));
        }
        return true;
    }
}
