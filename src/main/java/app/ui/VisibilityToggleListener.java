/*
 * Flips an EditText between hidden and visible password input types, swaps the icon to match, and
 * keeps the cursor or selection where it was. The icon resources are fixed in the constructor: a
 * closed eye while hidden and an open eye while visible.
 */
package app.ui;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvelix.android.R;

public final class VisibilityToggleListener implements View.OnClickListener {
    public final EditText input;
    public final ImageView toggleIcon;
    public final int hiddenIconRes;
    public final int visibleIconRes;

    @Override
    public final void onClick(View v) {
        EditText input = this.input;
        ImageView toggleIcon = this.toggleIcon;
        int hiddenIconRes = this.hiddenIconRes;
        int visibleIconRes = this.visibleIconRes;

        // The selection is read before setInputType, which can move the cursor, so it can be put
        // back afterwards.
        int selectionStart = input.getSelectionStart();
        int selectionEnd = input.getSelectionEnd();

        int inputType = input.getInputType();
        // The test masks the variation bits, so only the visible-password variation counts as
        // visible. Any other type, including the initial hidden one, is switched to visible.
        if ((inputType & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            // Switch back to hidden password
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggleIcon.setImageResource(hiddenIconRes);
        } else {
            // Switch to visible password
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            toggleIcon.setImageResource(visibleIconRes);
        }

        // Restore selection (cursor position)
        try {
            // setSelection throws if the offsets fall outside the text. A failure is only logged,
            // and the input type and icon change still take effect.
            input.setSelection(selectionStart, selectionEnd);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.d("w", throwable.toString());
        }
    }

    public VisibilityToggleListener(EditText input, ImageView toggleIcon) {
        this.input = input;
        this.toggleIcon = toggleIcon;
        this.hiddenIconRes = R.drawable.icon_eye_close;
        this.visibleIconRes = R.drawable.icon_eye_open;
    }
}
