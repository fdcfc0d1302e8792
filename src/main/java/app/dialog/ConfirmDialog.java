/*
 * Modal dialog with an info text, a confirm button and a cancel button, each button getting its
 * own listener built with this dialog: the confirm button reports onCancel and the cancel button
 * onConfirm (ActivityClickListener kind 9), each then dismissing when dismissOnAction is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvelix.android.R;

import app.club.ActivityClickListener;

public final class ConfirmDialog extends Dialog {
    public ConfirmListener listener;
    public TextView infoView;
    public boolean dismissOnAction = true;

    public ConfirmDialog(Context context) {
        super(context, R.style.DreamDialogStyle);
        setContentView(R.layout.dialog_confirm_info);
        this.infoView = findViewById(R.id.confirm_info);
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            if (dismissOnAction) dismiss();
        });
        findViewById(R.id.cancel).setOnClickListener(new ActivityClickListener(9, this));
    }

    /**
     * Button labels are looked up by id on every call, while the info view is looked up once in
     * the constructor.
     */
    public final void setConfirmText(String t) {
        ((TextView) findViewById(R.id.sure)).setText(t);
    }

    public final void setCancelText(String t) {
        ((TextView) findViewById(R.id.cancel)).setText(t);
    }

    // Read back for the confirmText/cancelText properties the club screens assign.
    public final String getConfirmText() {
        return ((TextView) findViewById(R.id.sure)).getText().toString();
    }

    public final String getCancelText() {
        return ((TextView) findViewById(R.id.cancel)).getText().toString();
    }

    public final void setInfo(CharSequence t) {
        this.infoView.setText(t);
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
