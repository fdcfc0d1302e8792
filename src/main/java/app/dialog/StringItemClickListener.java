/*
 * Passes a chosen ChoiceDialog row to the Function2 callback as its position and the matching array
 * entry, then closes the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function2;

public final class StringItemClickListener implements AdapterView.OnItemClickListener {
    public final Function2 next;
    public final String[] infoList;
    public final ChoiceDialog dialog;

    public StringItemClickListener(Function2 next, String[] infoList, ChoiceDialog dialog) {
        this.next = next;
        this.infoList = infoList;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The array needs an entry for every row, since the position indexes it directly.
        this.next.invoke(position, this.infoList[position]);
        this.dialog.dismiss();
    }
}
