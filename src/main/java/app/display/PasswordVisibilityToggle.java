/*
 * Click handler that switches a password field between hidden and visible text and swaps the eye
 * icon to match, keeping the cursor or selection where it was.
 */
package app.display;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvelix.android.R;

public final class PasswordVisibilityToggle implements View.OnClickListener {

    public final EditText input;

    public final ImageView toggle;

    public final int showIcon = R.drawable.icon_eye_open;

    public final int hideIcon = R.drawable.icon_eye_close;

    public PasswordVisibilityToggle(EditText passwordInput, ImageView eyeToggle) {
        input = passwordInput;
        toggle = eyeToggle;
    }

    @Override
    public final void onClick(View view) {
        // The selection is saved before the input type changes, because changing the type can move
        // the cursor.
        int selectionStart = this.input.getSelectionStart();
        int selectionEnd = this.input.getSelectionEnd();
        int inputType = this.input.getInputType();
        // The state comes from the field's input type, not from the icon, so the type decides
        // which way a tap goes.
        boolean isTextVisible = (inputType & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        if (isTextVisible) {
            this.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.toggle.setImageResource(hideIcon);
        } else {
            this.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.toggle.setImageResource(showIcon);
        }
        // setSelection throws if the saved offsets fall outside the text; any failure here is only
        // logged.
        try {
            this.input.setSelection(selectionStart, selectionEnd);
        } catch (Throwable th) {
            th.printStackTrace();
            Log.d("x", th.toString());
        }
    }
}
