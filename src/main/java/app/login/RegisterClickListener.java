/*
 * Click handler for RegisterActivity whose constructor int picks the action. Action 0 checks the
 * phone field and, if it is valid, stores the number, disables the tapped view, shows the wait
 * dialog and clears the old error. It then requests a code for the account's country code and
 * number, and RegisterAuthCodeCallback takes the reply. Any other value acts like Back.
 */
package app.login;

import android.view.View;

import app.net.UninitializedMarker;
import app.prefs.UserAccount;

import com.elvelix.android.R;
import com.elvelix.android.ui.login.RegisterActivity;

public final class RegisterClickListener implements android.view.View.OnClickListener {
    public final int kind;

    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegisterActivity registerActivity = this.activity;

                // An invalid number stops here: no request is sent and the button stays enabled.
                if (registerActivity.timer.checkPhone(registerActivity.phoneInput)) {
                    UserAccount.instance.setMobile(registerActivity.timer.mobile);
                    view.setEnabled(false);
                    registerActivity.dialogHelper.show(R.string.getting_auth_code, false);
                    registerActivity.errorInfo.setText("");
                    UninitializedMarker.sendAuthCode(UserAccount.instance.getCountryCode(), registerActivity.timer.mobile).enqueue(new RegisterAuthCodeCallback(registerActivity, view));
                    return;
                }
                return;
            default:
                RegisterActivity registerActivity2 = this.activity;

                int loginButtonWidth2 = RegisterActivity.initialValue;
                registerActivity2.onBackPressed();
        }
    }
}
