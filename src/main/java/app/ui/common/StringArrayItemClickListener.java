/*
 * Handles a tap on a row of a PickerDialog whose rows come from a String array. It passes the
 * tapped position and the array element at that position to next.invoke, then closes the dialog.
 */
package app.ui.common;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class StringArrayItemClickListener implements AdapterView.OnItemClickListener {
    public final p_2 next;
    public final String[] infoList;
    public final PickerDialog dialog;

    public StringArrayItemClickListener(p_2 next, String[] strArr, PickerDialog pickerDialog) {
        this.next = next;
        this.infoList = strArr;
        this.dialog = pickerDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        p_2 next = this.next;
        // The array is indexed by the adapter position, so it must match the dialog's items in
        // order and length, or the lookup throws.
        String[] strArr = this.infoList;
        PickerDialog pickerDialog = this.dialog;
        Intrinsics.checkNotNullParameter(next, "$next");
        Intrinsics.checkNotNullParameter(strArr, "$infoList");
        Intrinsics.checkNotNullParameter(pickerDialog, "$dlg");
        // The callback runs before dismiss, so it sees the dialog still showing.
        next.invoke(i, strArr[i]);
        pickerDialog.dismiss();
    }
}
