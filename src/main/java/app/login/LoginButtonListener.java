/*
 * Handles three click actions on the password login screen, chosen by the constructor int: 0 signs
 * in with phone and password, 1 switches to the auth-code login screen, and any other value acts
 * as Back. Sign-in requires the phone check, the password check and the agreement box to pass, in
 * that order. A successful sign-in path disables the button, shows a wait dialog and enqueues the
 * request with a LoginSuccessCallback.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.LoginParam;
import com.elvelix.android.ui.login.AgreeProtocolLayout;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.LoginActivity2;

import app.api.ApiConfig;
import app.store.AliCloudSession;
import app.util.ToastUtils;

public final class LoginButtonListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int switching_field;
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity loginActivity, int i) {
        this.switching_field = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0:
                // Because && short-circuits, checkPassword runs only when checkPhone has passed.
                if (loginActivity.countdownHelper.checkPhone(loginActivity.phoneInput) && loginActivity.countdownHelper.checkPassword(loginActivity.passwordInput)) {
                    AgreeProtocolLayout agreeProtocolLayout = loginActivity.findViewById(R.id.select_agree_protocol);
                    if (agreeProtocolLayout.isChecked()) {
                        view.setEnabled(false);
                        // The keyboard is hidden before the blocking wait dialog appears.
                        ToastUtils.hideKeyboard(loginActivity);
                        loginActivity.dialogHelper.show(R.string.login_now, false);
                        AliCloudSession.INSTANCE.setMobile(loginActivity.countdownHelper.mobile);
                        loginActivity.errorInfoView.setText("");
                        // LoginParam carries only the password, with the mobile stored in the
                        // session just above. LoginSuccessCallback later re-enables this view and
                        // dismisses the dialog.
                        ApiConfig.client.login(new LoginParam(loginActivity.countdownHelper.getPassword())).enqueue(new LoginSuccessCallback(loginActivity, view));
                        break;
                    }
                }
                break;
            case 1:
                int i2 = LoginActivity.defaultMode;
                // Finishing after the start replaces this screen with the code login screen
                // instead of stacking the two.
                loginActivity.startActivity(new Intent(loginActivity, LoginActivity2.class));
                loginActivity.finish();
                break;
            default:
                int i3 = LoginActivity.defaultMode;
                loginActivity.onBackPressed();
                break;
        }
    }
}
