/*
 * Handles a tap on a row of a PickerDialog whose rows come from a List. It passes the tapped
 * position and the list element at that position to next.invoke, then closes the dialog.
 */
package app.ui.common;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class InfoItemClickListener implements AdapterView.OnItemClickListener {
    public final p_2 next;
    public final List infoList;
    public final PickerDialog dialog;

    public InfoItemClickListener(p_2 next, List list, PickerDialog pickerDialog) {
        this.next = next;
        this.infoList = list;
        this.dialog = pickerDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        p_2 next = this.next;
        // The list is indexed by the adapter position, so it must be in the same order as the
        // dialog's items.
        List list = this.infoList;
        PickerDialog pickerDialog = this.dialog;
        Intrinsics.checkNotNullParameter(next, "$next");
        Intrinsics.checkNotNullParameter(list, "$infoList");
        Intrinsics.checkNotNullParameter(pickerDialog, "$dlg");
        // The callback runs before dismiss, so it sees the dialog still showing.
        next.invoke(i, list.get(i));
        pickerDialog.dismiss();
    }
}
