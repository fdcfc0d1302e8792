/*
 * Puts a text field into hidden-password mode with the closed-eye icon, then attaches a
 * VisibilityToggleListener so taps on the icon switch visibility.
 */
package app.ui;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvelix.android.R;

public final class VisibilityToggle {
    public static void setupPasswordToggle(EditText input, ImageView toggleIcon) {
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        toggleIcon.setImageResource(R.drawable.icon_eye_close);

        toggleIcon.setOnClickListener(new VisibilityToggleListener(input, toggleIcon));
    }
}
