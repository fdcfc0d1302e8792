/*
 * Click handler for LoginActivity2 whose constructor int picks the action. Action 0 checks the
 * phone field and, if it passes, records the number, disables the clicked view, shows a wait
 * dialog and clears the old error. It then asks the server to send a code to the account's country
 * code and number, and SendAuthCodeCallback gets the reply. Any other value behaves like the Back
 * key.
 */
package app.login;

import android.view.View;
import android.widget.TextView;

import app.switchanim.WaitDialogHelper;
import app.net.UninitializedMarker;
import app.prefs.UserAccount;
import app.ui.VerifyForm;

import com.elvelix.android.R;
import com.elvelix.android.ui.login.LoginActivity2;

public final class LoginActivity2ClickListener implements android.view.View.OnClickListener {
    public final int kind;

    public final LoginActivity2 activity;

    public LoginActivity2ClickListener(LoginActivity2 loginActivity2, int i) {
        this.kind = i;
        this.activity = loginActivity2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LoginActivity2 loginActivity2 = this.activity;

                int loginButtonWidth = LoginActivity2.DEFAULT_VALUE;

                VerifyForm timerHelper = loginActivity2.loginHelper;
                // A failed phone check sends nothing and leaves the button enabled.
                if (timerHelper.checkPhone(loginActivity2.phoneInput)) {
                    UserAccount instance = UserAccount.instance;
                    VerifyForm timer = loginActivity2.loginHelper;
                    instance.setMobile(timer.mobile);
                    view.setEnabled(false);
                    WaitDialogHelper loadingHelper = loginActivity2.resultHelper;
                    loadingHelper.show(R.string.getting_auth_code, false);
                    TextView textView = loginActivity2.errorInfoView;
                    textView.setText("");
                    // The country code comes from UserAccount, not from a field on this screen.
                    String countryCode = UserAccount.instance.getCountryCode();
                    VerifyForm timer2 = loginActivity2.loginHelper;

                    String mobile = timer2.mobile;
                    UninitializedMarker.sendAuthCode(countryCode, mobile).enqueue(new SendAuthCodeCallback(loginActivity2, view));
                }
                return;
            }
            default: {
                LoginActivity2 loginActivity2 = this.activity;

                int loginButtonWidth = LoginActivity2.DEFAULT_VALUE;

                // Going through onBackPressed rather than finish lets any Back handling the
                // activity defines run too.
                loginActivity2.onBackPressed();
            }
        }
    }
}
