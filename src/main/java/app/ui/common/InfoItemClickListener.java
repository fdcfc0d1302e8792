/*
 * Handles a tap on a row of a PickerDialog whose rows come from a List. It passes the tapped
 * position and the list element at that position to next.f, then closes the dialog.
 */
package app.ui.common;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import a9.e_2;
import z8.p_2;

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
        e_2.e(next, "$next");
        e_2.e(list, "$infoList");
        e_2.e(pickerDialog, "$dlg");
        // The callback runs before dismiss, so it sees the dialog still showing.
        next.f(i, list.get(i));
        pickerDialog.dismiss();
    }
}
