/*
 * Handles two click actions on the auth-code login screen. The int passed at construction picks
 * the action: 0 validates the input and submits a code login, and any other value switches to the
 * password login screen. For 0, the phone, the code and the agreement checkbox are checked in that
 * order, and the first failure returns without touching the UI. Once all pass, the mobile goes
 * into the shared session, the clicked button is disabled and a wait dialog is shown. Only then is
 * the request enqueued with a LoginCallback built from the activity and the clicked view.
 */
package app.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.bean.AuthCodeLoginParam;
import com.elvelix.android.ui.login.AgreeProtocolLayout;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.LoginActivity2;

import app.api.ApiConfig;
import app.api.UserService;
import app.display.LoginInputHelper;
import app.store.AliCloudSession;
import app.switchanim.WaitDialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AuthCodeLoginButtonListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int switching_field;
    public final LoginActivity2 activity;

    /**
     * The int is fixed for the listener's lifetime, so one class can serve two buttons through two
     * instances built with different values.
     */
    public AuthCodeLoginButtonListener(LoginActivity2 loginActivity2, int i) {
        this.switching_field = i;
        this.activity = loginActivity2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        LoginActivity2 loginActivity2 = this.activity;
        switch (i) {
            case 0:
                int i2 = LoginActivity2.defaultMode;
                Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                LoginInputHelper loginInputHelper = loginActivity2.loginHelper;
                Intrinsics.checkNotNull(loginInputHelper);
                // The helper's mobile and authCode fields are read only after both checks have
                // passed.
                if (loginInputHelper.checkPhone(loginActivity2.phoneInput)) {
                    LoginInputHelper loginInputHelper2 = loginActivity2.loginHelper;
                    Intrinsics.checkNotNull(loginInputHelper2);
                    if (loginInputHelper2.checkAuthCode(loginActivity2.authCodeInput)) {
                        AgreeProtocolLayout agreeProtocolLayout = loginActivity2.findViewById(R.id.select_agree_protocol);
                        // An unchecked agreement box ends the click silently: nothing is disabled
                        // and no dialog is shown.
                        if (agreeProtocolLayout.isChecked()) {
                            AliCloudSession instance = AliCloudSession.INSTANCE;
                            LoginInputHelper loginInputHelper3 = loginActivity2.loginHelper;
                            Intrinsics.checkNotNull(loginInputHelper3);
                            instance.setMobile(loginInputHelper3.mobile);
                            // The button is disabled before the asynchronous request starts, so
                            // repeated taps cannot send a second login while one is pending.
                            view.setEnabled(false);
                            WaitDialogHelper waitDialogHelper = loginActivity2.dialogHelper;
                            Intrinsics.checkNotNull(waitDialogHelper);
                            waitDialogHelper.show(R.string.login_now, false);
                            TextView textView = loginActivity2.errorInfoView;
                            if (textView != null) {
                                // Any previous error message is cleared before each new attempt.
                                textView.setText("");
                                UserService client = ApiConfig.client;
                                LoginInputHelper loginInputHelper4 = loginActivity2.loginHelper;
                                Intrinsics.checkNotNull(loginInputHelper4);
                                String str = loginInputHelper4.authCode;
                                Intrinsics.checkNotNullExpressionValue(str, "loginHelper!!.authCode");
                                // AuthCodeLoginParam is built from the code alone, while the
                                // mobile was stored in the session above.
                                client.loginWithAuthCode(new AuthCodeLoginParam(str)).enqueue(new LoginCallback(loginActivity2, view));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("errorInfoView");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            // Any value other than 0 lands here. It opens LoginActivity and finishes this screen,
            // so it is replaced rather than stacked.
            default:
                int i3 = LoginActivity2.defaultMode;
                Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
                loginActivity2.startActivity(new Intent(loginActivity2, LoginActivity.class));
                loginActivity2.finish();
                return;
        }
    }
}
