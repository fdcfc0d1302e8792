package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.a0_2 holder;
    public final int position;
    public final List list;
    public final e7.p_2 next;

    /** @noinspection unchecked*/
    @Override
    public final void onClick(View it) {
        RecyclerView.a0_2 holder = this.holder;
        int position = this.position;
        List list = this.list;
        e7.p_2 next = this.next;
        int realPosition = holder.c() - position;
        if (realPosition >= 0 && realPosition < list.size()) {
            next.c(realPosition, list.get(realPosition));
        }
    }

    public ItemClickListener(RecyclerView.a0_2 holder, int position, List list, e7.p_2 next) {
        this.holder = holder;
        this.position = position;
        this.list = list;
        this.next = next;
    }
}
