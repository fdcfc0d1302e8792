/*
 * Single-button notice dialog from dialog_notice. The constructor finds the message and OK views
 * and binds OK to app.ui.actions.ActionClickListener with action 26 and this dialog.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvelix.android.R;

import app.ui.actions.ActionClickListener;

public final class NoticeDialog extends Dialog {
    public NoticeListener listener;

    /**
     * Fixed at true for every instance.
     */
    public final boolean cancelable = true;
    public final TextView confirmInfoView;
    public final TextView okView;

    public NoticeDialog(Context context) {
        super(context, R.style.DreamDialogStyle);
        setContentView(R.layout.dialog_notice);
        this.confirmInfoView = findViewById(R.id.confirm_info);
        this.okView = findViewById(R.id.ok);
        this.okView.setOnClickListener(new ActionClickListener(26, this));
    }

    public interface NoticeListener {
    }
}
