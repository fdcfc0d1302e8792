/*
 * Handles two clicks on the password retrieval screen, chosen by the constructor int: 0 requests
 * an auth code for the entered phone, and any other value closes the screen. The request is built
 * from the session's country code and the helper's mobile. It is answered by a
 * RetrievePasswordAuthCodeCallback that gets the clicked view. Unlike registration, no error text
 * is cleared here before sending.
 */
package app.login;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.ui.login.RetrievePasswordActivity;

import app.util2.FastClickGuard;
import app.store.AliCloudSession;

public final class RetrievePasswordPageListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int switching_field;
    public final RetrievePasswordActivity activity;

    public RetrievePasswordPageListener(RetrievePasswordActivity retrievePasswordActivity, int i) {
        this.switching_field = i;
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        RetrievePasswordActivity retrievePasswordActivity = this.activity;
        switch (i) {
            case 0:
                // An invalid phone returns with the button still enabled and no dialog shown.
                if (retrievePasswordActivity.countdownHelper.checkPhone(retrievePasswordActivity.phoneInput)) {
                    AliCloudSession.INSTANCE.setMobile(retrievePasswordActivity.countdownHelper.mobile);
                    // The button stays disabled until RetrievePasswordAuthCodeCallback.onFinished
                    // re-enables it.
                    view.setEnabled(false);
                    retrievePasswordActivity.dialogHelper.show(R.string.getting_auth_code, false);
                    // The mobile was written to the session just above and is read back from the
                    // helper here.
                    FastClickGuard.requestAuthCode(AliCloudSession.INSTANCE.getCountryCode(), retrievePasswordActivity.countdownHelper.mobile).enqueue(new RetrievePasswordAuthCodeCallback(retrievePasswordActivity, view));
                    return;
                }
                return;
            default:
                int i2 = RetrievePasswordActivity.defaultMode;
                // The non-send case calls finish directly rather than onBackPressed.
                retrievePasswordActivity.finish();
                return;
        }
    }
}
