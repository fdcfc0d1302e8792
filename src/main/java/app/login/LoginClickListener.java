/*
 * Click handler for the password login screen, with the constructor int choosing among three
 * actions. 0 validates the phone, then the password, then the agreement control, and stops at the
 * first false. Only after all three pass does it lock the button, hide the keyboard, show the wait
 * dialog, store the number and send the login, handing the reply to LoginCallback. 1 opens
 * LoginActivity2 and closes this screen; every other value acts like Back.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.LoginParam;
import com.elvelix.android.ui.login.AgreeProtocolLayout;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.LoginActivity2;

import app.util.ToastUtils;
import app.api.ApiConfig;
import app.prefs.UserAccount;

public final class LoginClickListener implements android.view.View.OnClickListener {
    public final int kind;

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LoginActivity loginActivity = this.activity;

                // && short-circuits, so the agreement control is consulted only once phone and
                // password are valid.
                if (loginActivity.timer.checkPhone(loginActivity.phoneInput) && loginActivity.timer.checkPassword(loginActivity.passwordInput) && ((AgreeProtocolLayout) loginActivity.findViewById(R.id.select_agree_protocol)).showProtocolPopup()) {
                    view.setEnabled(false);
                    ToastUtils.hideKeyboard(loginActivity);
                    loginActivity.dialogHelper.show(R.string.login_now, false);
                    UserAccount.instance.setMobile(loginActivity.timer.mobile);
                    loginActivity.errorInfo.setText("");
                    // Only the encrypted password goes into the request body; the number travels
                    // through UserAccount, set just above.
                    ApiConfig.client.login(new LoginParam(loginActivity.timer.getEncryptedPassword())).enqueue(new LoginCallback(loginActivity, view));
                    return;
                }
                return;
            }
            case 1: {
                LoginActivity loginActivity = this.activity;

                int loginButtonWidth = LoginActivity.initialValue;
                android.content.Intent flags = new Intent(loginActivity, LoginActivity2.class);

                loginActivity.startActivity(flags);

                // Finishing drops this screen, so the two login screens replace each other instead
                // of stacking up.
                loginActivity.finish();
                return;
            }
            default: {
                LoginActivity loginActivity = this.activity;

                int loginButtonWidth = LoginActivity.initialValue;
                loginActivity.onBackPressed();
            }
        }
    }
}
