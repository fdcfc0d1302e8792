/*
 * Passes a chosen ChoiceDialog row to the p_2 callback as its position and the matching array
 * entry, then closes the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.functions.p_2;

public final class StringItemClickListener implements AdapterView.OnItemClickListener {
    public final p_2 next;
    public final String[] infoList;
    public final ChoiceDialog dialog;

    public StringItemClickListener(p_2 next, String[] infoList, ChoiceDialog dialog) {
        this.next = next;
        this.infoList = infoList;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The array needs an entry for every row, since the position indexes it directly.
        this.next.c(position, this.infoList[position]);
        this.dialog.dismiss();
    }
}
