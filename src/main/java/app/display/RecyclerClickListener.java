package app.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelix.android.ali_video.ui.video_home.AddMemberLauncher;
import com.elvelix.android.ali_video.ui.video_home.NoOpMemberAction;

import java.util.ArrayList;
import java.util.List;

public final class RecyclerClickListener implements View.OnClickListener {

    public final RecyclerView.a0_2 holder;

    public final int offset;

    public final List list;

    public final z8.p_2 next;

    public final z8.l_2 overflow;

    public RecyclerClickListener(RecyclerView.a0_2 holder, ArrayList list, AddMemberLauncher overflow) {
        NoOpMemberAction noOp = NoOpMemberAction.INSTANCE;
        this.holder = holder;
        this.offset = 0;
        this.list = list;
        this.next = noOp;
        this.overflow = overflow;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View it) {
        int adapterPosition = this.holder.c() - this.offset;
        if (adapterPosition >= 0 && adapterPosition < this.list.size()) {
            this.next.f(adapterPosition, this.list.get(adapterPosition));
        } else {
            // Position outside the list
            this.overflow.d(adapterPosition);
        }
    }
}
