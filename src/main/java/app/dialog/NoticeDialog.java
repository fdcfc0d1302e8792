/*
 * Single-button notice dialog that shows an info text, with its OK button wired to a ClickListener
 * built with this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.widget.TextView;

import com.elvelix.android.R;

import app.ui.base.BaseActivity;
import app.ui.base.ClickListener;

public final class NoticeDialog extends Dialog {
    public NoticeListener listener;
    public TextView infoView;
    public boolean dismissOnAction = true;

    public NoticeDialog(BaseActivity activity) {
        super(activity, R.style.DreamDialogStyle);
        setContentView(R.layout.dialog_notice);
        this.infoView = findViewById(R.id.confirm_info);
        ((TextView) findViewById(R.id.ok)).setOnClickListener(new ClickListener(16, this));
    }

    /**
     * It declares no methods; the listener field only holds a reference of this type.
     */
    public interface NoticeListener {
    }
}
