/*
 * Click handler for two controls of LoginActivity2, with the constructor's int choosing the
 * action. Action 0 checks the phone field, then the code field, then the agreement control, and
 * stops quietly at the first that returns false. Only when all three pass does it store the mobile
 * number, lock the button, show the wait dialog and send the code login. LoginCallback2 receives
 * both the activity and the clicked view. Every other value opens LoginActivity and closes this
 * screen.
 */
package app.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.api.UserService;
import app.api.ApiConfig;
import app.switchanim.WaitDialogHelper;
import app.prefs.UserAccount;
import app.ui.VerifyForm;

import com.elvelix.android.R;
import com.elvelix.android.bean.AuthCodeLoginParam;
import com.elvelix.android.ui.login.AgreeProtocolLayout;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.LoginActivity2;

public final class AuthCodeLoginClickListener implements android.view.View.OnClickListener {
    /**
     * 0 runs the code login; every other value, not only 1, switches screens.
     */
    public final int kind;

    public final LoginActivity2 activity;

    public AuthCodeLoginClickListener(LoginActivity2 loginActivity2, int i) {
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

                if (timerHelper.checkPhone(loginActivity2.phoneInput)) {
                    VerifyForm timerHelper2 = loginActivity2.loginHelper;

                    if (timerHelper2.checkAuthCode(loginActivity2.authCodeInput)) {
                        View findViewById = loginActivity2.findViewById(R.id.select_agree_protocol);
                        if (((AgreeProtocolLayout) findViewById).showProtocolPopup()) {
                            UserAccount instance = UserAccount.instance;
                            VerifyForm verifyForm = loginActivity2.loginHelper;

                            instance.setMobile(verifyForm.mobile);
                            // Disabled before the request is queued, so repeated taps cannot send
                            // a second login while one is pending.
                            view.setEnabled(false);
                            WaitDialogHelper loadingHelper = loginActivity2.resultHelper;

                            loadingHelper.show(R.string.login_now, false);
                            TextView textView = loginActivity2.errorInfoView;

                            textView.setText("");
                            UserService accountApi = ApiConfig.client;

                            VerifyForm verifyForm2 = loginActivity2.loginHelper;

                            String str = verifyForm2.authCode;
                            // The request body is built from the entered code alone; the phone
                            // number reaches the account only through UserAccount, set above.
                            accountApi.loginWithAuthCode(new AuthCodeLoginParam(str)).enqueue(new LoginCallback2(loginActivity2, view));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                LoginActivity2 loginActivity2 = this.activity;

                int loginButtonWidth = LoginActivity2.DEFAULT_VALUE;

                loginActivity2.startActivity(new Intent(loginActivity2, LoginActivity.class));
                // Finishing after the start drops this screen, so Back on the password screen does
                // not return here.
                loginActivity2.finish();
            }
        }
    }
}
