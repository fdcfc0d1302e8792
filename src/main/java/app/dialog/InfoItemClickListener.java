/*
 * Passes a chosen ChoiceDialog row to the Function2 callback as its position and the matching infoList
 * entry, then closes the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class InfoItemClickListener implements AdapterView.OnItemClickListener {
    public final Function2 next;
    public final List infoList;
    public final ChoiceDialog dialog;

    public InfoItemClickListener(Function2 next, List infoList, ChoiceDialog dialog) {
        this.next = next;
        this.infoList = infoList;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // infoList must follow the dialog's item order, since the position indexes it directly.
        this.next.invoke(position, this.infoList.get(position));
        this.dialog.dismiss();
    }
}
