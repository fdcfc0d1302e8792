/*
 * Dialog with a title, a message and an OK button from dialog_notice2. The constructor finds the
 * views and wires OK to ActionClickListener action 1, which calls the stored listener and then
 * dismisses the dialog.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvelix.android.R;

public final class ConfirmDialog extends Dialog {
    /**
     * When set, it must be a ListenerWrapper around a Function0, since action 1 casts it that way;
     * if left null, OK only dismisses.
     */
    public ConfirmListener listener;
    public final boolean cancelable;
    public final TextView titleView;
    public final TextView confirmInfoView;
    public final TextView okView;

    public ConfirmDialog(Context context) {
        super(context, R.style.DreamDialogStyle);
        cancelable = true;
        setContentView(R.layout.dialog_notice2);
        titleView = findViewById(com.elvelix.android.R.id.title);
        confirmInfoView = findViewById(R.id.confirm_info);
        okView = findViewById(R.id.ok);
        okView.setOnClickListener(new ActionClickListener(1, this));
    }

    public interface ConfirmListener {
    }
}
