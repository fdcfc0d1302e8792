package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvelix.android.R;

import app.ui.actions.ActionClickListener;
import app.ui.actions.ClickHandler;

public final class BottomSheet extends Dialog {
    /**
     * Public and unset in the constructor, so it stays null until a caller assigns it.
     */
    public BottomSheetCallback callback;
    public final boolean enabled;
    public final TextView infoView;

    public interface BottomSheetCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Builds a confirm dialog with an info text and sure and cancel buttons, each given its own
     * listener object that receives this dialog.
     */
    public BottomSheet(Context context) {
        super(context, R.style.DreamDialogStyle);
        this.enabled = true;
        setContentView(R.layout.dialog_confirm_info);
        // The info view is kept in a field, while the button setters look their views up again on
        // each call.
        this.infoView = findViewById(R.id.confirm_info);
        findViewById(R.id.sure).setOnClickListener(new ActionClickListener(24, this));
        findViewById(R.id.cancel).setOnClickListener(new ClickHandler(29, this));
    }

    public final void setSureText(String str) {
        ((TextView) findViewById(R.id.sure)).setText(str);
    }

    public final void setCancelText(String str) {
        ((TextView) findViewById(R.id.cancel)).setText(str);
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans.
     */
    public final void setInfoText(CharSequence charSequence) {
        this.infoView.setText(charSequence);
    }

    // The names the screens call: the confirm button is the sure button, the message is the info
    // text, and a title shows above it.

    public final void setConfirmText(String str) {
        setSureText(str);
    }

    public final void setMessage(CharSequence charSequence) {
        setInfoText(charSequence);
    }

    public final CharSequence getTitle() {
        return ((TextView) findViewById(R.id.title)).getText();
    }

    // The positiveButton/negativeButton properties the club screens assign: the sure and cancel
    // button labels.
    public final String getPositiveButton() {
        return ((TextView) findViewById(R.id.sure)).getText().toString();
    }

    public final void setPositiveButton(String str) {
        setSureText(str);
    }

    public final String getNegativeButton() {
        return ((TextView) findViewById(R.id.cancel)).getText().toString();
    }

    public final void setNegativeButton(String str) {
        setCancelText(str);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);
        titleView.setVisibility(android.view.View.VISIBLE);
    }
}
