/*
 * Click handler for a list row. It turns the holder's adapter position into a list index and, when
 * the index is inside the list, calls the item callback, which this constructor fixes to
 * NoOpMemberAction. Positions outside the list go to the overflow callback instead.
 */
package app.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelix.android.ali_video.ui.video_home.AddMemberLauncher;
import com.elvelix.android.ali_video.ui.video_home.NoOpMemberAction;

import java.util.ArrayList;
import java.util.List;

public final class RecyclerClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public final int offset;

    public final List list;

    public final kotlin.jvm.functions.Function2 next;

    public final kotlin.jvm.functions.Function1 overflow;

    public RecyclerClickListener(RecyclerView.ViewHolder holder, ArrayList list, AddMemberLauncher overflow) {
        NoOpMemberAction noOp = NoOpMemberAction.INSTANCE;
        this.holder = holder;
        this.offset = 0;
        this.list = list;
        this.next = noOp;
        this.overflow = overflow;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View it) {
        // offset is always 0 here, so the index equals the adapter position. In a list of 3, a row
        // at position 3 or NO_POSITION (-1) both go to overflow.
        int adapterPosition = this.holder.getAbsoluteAdapterPosition() - this.offset;
        if (adapterPosition >= 0 && adapterPosition < this.list.size()) {
            this.next.invoke(adapterPosition, this.list.get(adapterPosition));
        } else {
            // Position outside the list
            this.overflow.invoke(adapterPosition);
        }
    }
}
