/*
 * Reacts to the dismissal of one of two dialog kinds, chosen by the type given at construction.
 * Type 0 expects an AlbumListDialog and only checks that it is non-null. Every other type expects
 * an InputNameDialog and, if a name callback is set, passes it the typed text with surrounding
 * whitespace trimmed.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.type;
        final Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if the type and the dialog do not match.
                AlbumListDialog alb = (AlbumListDialog) dialog;
                Intrinsics.checkNotNullParameter(alb, "this$0");
                break;
            default:
                InputNameDialog nd = (InputNameDialog) dialog;
                int state = InputNameDialog.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(nd, "this$0");
                Function1 function1 = nd.onNameConfirmed;
                if (function1 != null) {
                    function1.invoke(StringsKt.trim(nd.inputView.getText().toString()).toString());
                    break;
                }
        }
    }
}
