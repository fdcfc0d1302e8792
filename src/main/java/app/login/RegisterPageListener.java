/*
 * Handles two clicks on the registration screen, chosen by the constructor int: 0 requests an auth
 * code for the entered phone, and any other value acts as Back. The request uses the session's
 * country code and the helper's mobile. It is answered by a RegisterAuthCodeCallback that gets the
 * clicked view, so it can re-enable that view and start the countdown on the get-code button.
 */
package app.login;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.ui.login.RegisterActivity;

import app.util2.FastClickGuard;
import app.store.AliCloudSession;

public final class RegisterPageListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int switching_field;
    public final RegisterActivity activity;

    public RegisterPageListener(RegisterActivity registerActivity, int i) {
        this.switching_field = i;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        RegisterActivity registerActivity = this.activity;
        switch (i) {
            case 0:
                // An invalid phone ends the click with nothing disabled and no dialog shown.
                if (registerActivity.countdownHelper.checkPhone(registerActivity.phoneInput)) {
                    AliCloudSession.INSTANCE.setMobile(registerActivity.countdownHelper.mobile);
                    // Disabling first blocks repeat taps until RegisterAuthCodeCallback.onFinished
                    // re-enables the view.
                    view.setEnabled(false);
                    registerActivity.dialogHelper.show(R.string.getting_auth_code, false);
                    // The old error text is cleared so a stale message does not sit beside the new
                    // request.
                    registerActivity.errorInfoView.setText("");
                    FastClickGuard.requestAuthCode(AliCloudSession.INSTANCE.getCountryCode(), registerActivity.countdownHelper.mobile).enqueue(new RegisterAuthCodeCallback(registerActivity, view));
                    return;
                }
                return;
            default:
                int i2 = RegisterActivity.defaultMode;
                // Any nonzero value delegates to the activity's back handling.
                registerActivity.onBackPressed();
                return;
        }
    }
}
