/*
 * Handles two click actions on the auth-code login screen, chosen by the constructor int: 0
 * requests an auth code for the entered phone, and any other value acts as Back. Only the phone is
 * validated here; the code and agreement checks belong to the login action. The request is built
 * from the session's country code and the helper's mobile. It is enqueued with an AuthCodeCallback
 * that also receives the clicked view.
 */
package app.login;

import android.view.View;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.ui.login.LoginActivity2;

import app.util2.FastClickGuard;
import app.display.LoginInputHelper;
import app.store.AliCloudSession;
import app.switchanim.WaitDialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AuthCodeSendListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int switching_field;
    public final LoginActivity2 activity;

    public AuthCodeSendListener(LoginActivity2 loginActivity2, int i) {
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
                // An invalid phone returns at once, with the button left enabled and no dialog
                // shown.
                if (loginInputHelper.checkPhone(loginActivity2.phoneInput)) {
                    AliCloudSession instance = AliCloudSession.INSTANCE;
                    LoginInputHelper loginInputHelper2 = loginActivity2.loginHelper;
                    Intrinsics.checkNotNull(loginInputHelper2);
                    // The mobile is saved in the shared session before the request, and the same
                    // session instance supplies the country code below.
                    instance.setMobile(loginInputHelper2.mobile);
                    // Disabling the button keeps a second tap from issuing another code request
                    // while this one is pending.
                    view.setEnabled(false);
                    WaitDialogHelper waitDialogHelper = loginActivity2.dialogHelper;
                    Intrinsics.checkNotNull(waitDialogHelper);
                    waitDialogHelper.show(R.string.getting_auth_code, false);
                    TextView textView = loginActivity2.errorInfoView;
                    if (textView != null) {
                        textView.setText("");
                        String countryCode = instance.getCountryCode();
                        Intrinsics.checkNotNullExpressionValue(countryCode, "get().countryCode");
                        LoginInputHelper loginInputHelper3 = loginActivity2.loginHelper;
                        Intrinsics.checkNotNull(loginInputHelper3);
                        String str = loginInputHelper3.mobile;
                        Intrinsics.checkNotNullExpressionValue(str, "loginHelper!!.mobile");
                        // The country code is taken from the session and the mobile from the
                        // helper, so both must be non-null by this point, as the checks just above
                        // assert.
                        FastClickGuard.requestAuthCode(countryCode, str).enqueue(new AuthCodeCallback(loginActivity2, view));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("errorInfoView");
                    throw null;
                }
                return;
            // Any nonzero value hands off to the activity's own back handling.
            default:
                int i3 = LoginActivity2.defaultMode;
                Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
                loginActivity2.onBackPressed();
                return;
        }
    }
}
