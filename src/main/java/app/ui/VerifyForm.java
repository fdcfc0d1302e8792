/*
 * Validates the phone, password and auth code fields and shows a localized toast for each failure.
 * Each check stores the trimmed text in a public field, even when the check fails.
 * getEncryptedPassword hashes the stored password, so checkPassword must run first. startCountdown
 * runs a 60-second countdown on a button through CountdownHandler, which reposts itself once a
 * second on the main looper.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import app.util.crypto.Md5Util;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;

import java.lang.ref.SoftReference;
import java.security.NoSuchAlgorithmException;

public final class VerifyForm {
    public String phone;
    public String password;
    public CountdownHandler handler = new CountdownHandler(Looper.getMainLooper());
    public String authCode;

    /**
     * Passes only when the trimmed text is exactly six characters long. Only the length is
     * checked, not whether the characters are digits.
     */
    public final boolean checkAuthCode(EditText codeField) {
        authCode = codeField.getText().toString().trim();
        if (!AppUtils.isBlank(authCode) && authCode.length() == 6) {
            return true;
        } else {
            AppUtils.showToast(DreamApp.getLocalizedString(R.string.input_6_auth_code));
            return false;
        }
    }

    /**
     * An empty value and a badly formed value get different messages. PhoneNumberValidator decides
     * what counts as well formed.
     */
    public final boolean checkPhone(EditText phoneField) {
        phone = phoneField.getText().toString().trim();
        if (AppUtils.isBlank(phone)) {
            AppUtils.showToast(DreamApp.getLocalizedString(R.string.phone_not_empty));
            return false;
        } else if (!PhoneNumberValidator.isValidPhone(phone)) {
            AppUtils.showToast(DreamApp.getLocalizedString(R.string.input_valid_phone_num));
            return false;
        } else {
            return true;
        }
    }

    public final boolean checkPassword(EditText passwordField) {
        password = passwordField.getText().toString().trim();
        // Requires at least six characters after trimming, with no upper limit and no rules on
        // which characters are used.
        if (!AppUtils.isBlank(password) && password.length() >= 6) {
            return true;
        } else {
            AppUtils.showToast(DreamApp.getLocalizedString(R.string.input_6_password));
            return false;
        }
    }

    public final String getEncryptedPassword() {
        String result = null;

        try {
            // Hashes the value stored by checkPassword. If MD5 is not available, the plain
            // password is returned instead.
            result = Md5Util.md5(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = password;
        }
        return result;
    }

    public final void startCountdown(TextView button, String regionCode) {
        CountdownHandler countdownHandler = handler;
        Handler h = handler;
        // The button is held through a soft reference, so the handler does not keep it alive.
        countdownHandler.viewRef = new SoftReference<>(button);
        "86".equals(regionCode);
        // Message 100 is the only code handleMessage acts on, and arg1 holds the seconds left,
        // starting at 60.
        h.sendMessage(h.obtainMessage(100, 60, 0));
    }

    public static final class CountdownHandler extends Handler {
        public SoftReference<TextView> viewRef;

        public CountdownHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Each tick shows the seconds left and posts the next tick one second later with one
            // less, so 60 shows "60s " down to "1s ". At 0 the button is re-enabled with its label
            // and no further message is sent. Once the view has been reclaimed, ticks are dropped
            // and the chain ends.
            if (msg.what == 100) {
                TextView view = viewRef.get();
                if (view != null) {
                    int remainingTime = msg.arg1;
                    if (remainingTime == 0) {
                        view.setEnabled(true);
                        view.setText(R.string.get_auth_code);
                        view.setTextColor(-16748553);
                    } else {
                        view.setEnabled(false);
                        view.setText(remainingTime + "s ");
                        view.setTextColor(-5789785);
                        --remainingTime;
                        Handler handler = this;
                        handler.sendMessageDelayed(handler.obtainMessage(100, remainingTime, 0), 1000L);
                    }
                }
            }
        }
    }
}
