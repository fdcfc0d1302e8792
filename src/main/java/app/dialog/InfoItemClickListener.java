/*
 * Passes a chosen ChoiceDialog row to the p_2 callback as its position and the matching infoList
 * entry, then closes the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.functions.p_2;

import java.util.List;

public final class InfoItemClickListener implements AdapterView.OnItemClickListener {
    public final p_2 next;
    public final List infoList;
    public final ChoiceDialog dialog;

    public InfoItemClickListener(p_2 next, List infoList, ChoiceDialog dialog) {
        this.next = next;
        this.infoList = infoList;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // infoList must follow the dialog's item order, since the position indexes it directly.
        this.next.c(position, this.infoList.get(position));
        this.dialog.dismiss();
    }
}
