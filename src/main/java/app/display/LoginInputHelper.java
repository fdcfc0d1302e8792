/*
 * Validates phone, code and password text from EditText fields, storing each trimmed value in a
 * field, and runs a 60-second countdown on the get-code button. Each check shows a toast and
 * returns false on bad input. getPassword reads the value that checkPassword stored, so the check
 * has to run first. The countdown uses a main-looper Handler that reposts itself once a second,
 * lowering the count by one until it reaches zero.
 */
package app.display;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;

import java.lang.ref.SoftReference;
import java.security.NoSuchAlgorithmException;

import app.util.crypto.Md5Util;
import app.util.ToastUtils;

/**
 * 输入辅助类：手机号、验证码、密码校验，验证码按钮倒计时
 */
public final class LoginInputHelper {

    /**
     * Message arg1 carries the seconds left. The button is held through a SoftReference, so it can
     * still be collected while ticks are pending.
     */
    public static final class CountdownHandler extends Handler {

        private static final int WHAT_COUNTDOWN = 100;
        private static final int INTERVAL_MS = 1000;
        private static final int INITIAL_COUNT = 60;
        private static final int COLOR_DISABLED = 0xFFA7A7A7;
        private static final int COLOR_ENABLED = 0xFF006FF7;

        public SoftReference<TextView> view;

        public CountdownHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what != WHAT_COUNTDOWN) return;
            // Reads the button that startCountdown stored, so startCountdown must run before any
            // countdown message arrives.
            TextView textView = view.get();
            // Once the button is gone no new tick is posted, which ends the countdown.
            if (textView == null) return;
            int remaining = msg.arg1;
            // Zero re-enables the button. Any other count disables it, shows text such as "59s "
            // and posts the next tick one second later with arg1 one lower.
            if (remaining == 0) {
                textView.setEnabled(true);
                textView.setText(R.string.get_auth_code);
                textView.setTextColor(COLOR_ENABLED);
            } else {
                textView.setEnabled(false);
                textView.setText(remaining + "s ");
                textView.setTextColor(COLOR_DISABLED);
                sendMessageDelayed(obtainMessage(WHAT_COUNTDOWN, remaining - 1, 0), INTERVAL_MS);
            }
        }
    }

    public final CountdownHandler handler = new CountdownHandler(Looper.getMainLooper());

    public String mobile;
    public String authCode;
    public String password;

    /**
     * 校验验证码输入（非空且 6 位）
     *
     * @return 校验通过返回 true
     */
    public final boolean checkAuthCode(EditText codeEdit) {
        authCode = codeEdit.getText().toString().trim();
        // Any six characters pass after trimming; the code does not check that they are digits.
        if (ToastUtils.isEmpty(authCode) || authCode.length() != 6) {
            ToastUtils.showToast(DreamApp.getLocalizedString(R.string.input_6_auth_code));
            return false;
        }
        return true;
    }

    /**
     * 校验手机号（非空且格式正确）
     *
     * @return 校验通过返回 true
     */
    public final boolean checkPhone(EditText phoneEdit) {
        mobile = phoneEdit.getText().toString().trim();
        if (ToastUtils.isEmpty(mobile)) {
            ToastUtils.showToast(DreamApp.getLocalizedString(R.string.phone_not_empty));
            return false;
        }
        if (!PhoneNumberValidator.INSTANCE.isValidPhone(mobile)) {
            ToastUtils.showToast(DreamApp.getLocalizedString(R.string.input_valid_phone_num));
            return false;
        }
        return true;
    }

    /**
     * 校验密码（非空且至少 6 位）
     *
     * @return 校验通过返回 true
     */
    public final boolean checkPassword(EditText passwordEdit) {
        password = passwordEdit.getText().toString().trim();
        // Trimming comes first, so leading and trailing spaces do not count toward the six.
        if (ToastUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showToast(DreamApp.getLocalizedString(R.string.input_6_password));
            return false;
        }
        return true;
    }

    /**
     * 返回密码的加密结果，失败时返回原文
     */
    public final String getPassword() {
        try {
            return Md5Util.md5(password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return password;
        }
    }

    /** checkAuthCode under the name the password-reset tap uses. */
    public final boolean checkCode(EditText codeEdit) {
        return checkAuthCode(codeEdit);
    }

    /** getPassword under the name the password change and reset taps use. */
    public final String getText() {
        return getPassword();
    }

    /**
     * 开始验证码按钮倒计时（60 秒）
     *
     * @param textView 获取验证码按钮
     * @param region   区号
     */
    public final void startCountdown(TextView textView, String region) {
        handler.view = new SoftReference<>(textView);
        "86".equals(region);
        // Starts at 60 with no delay, so the button is disabled and shows 60s right away.
        handler.sendMessage(handler.obtainMessage(CountdownHandler.WHAT_COUNTDOWN, CountdownHandler.INITIAL_COUNT, 0));
    }

}
