/*
 * Sets a password field to hidden text with the closed-eye icon, then hands both views to a
 * PasswordVisibilityToggle so each tap on the icon flips visibility.
 */
package app.display;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvelix.android.R;

public final class PasswordVisibility {

    /**
     * 绑定密码输入框的显示/隐藏切换
     *
     * @param passwordInput 密码输入框
     * @param eyeToggle     眼睛切换图标
     */
    public static void attach(EditText passwordInput, ImageView eyeToggle) {
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        eyeToggle.setImageResource(R.drawable.icon_eye_close);
        eyeToggle.setOnClickListener(new PasswordVisibilityToggle(passwordInput, eyeToggle));
    }
}
