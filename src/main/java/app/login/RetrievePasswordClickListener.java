/*
 * Click handler for RetrievePasswordActivity, with the action chosen by the constructor int.
 * Action 0 validates the phone field, then stores the number, disables the tapped view and shows
 * the wait dialog. It requests a code for the account's country code and number and passes the
 * reply to RetrievePasswordAuthCodeCallback. Any other value closes the screen.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import app.net.UninitializedMarker;
import app.prefs.UserAccount;

import com.elvelix.android.R;
import com.elvelix.android.ui.login.RetrievePasswordActivity;

public final class RetrievePasswordClickListener implements android.view.View.OnClickListener {
    public final int kind;

    public final RetrievePasswordActivity activity;

    public RetrievePasswordClickListener(RetrievePasswordActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RetrievePasswordActivity retrievePasswordActivity = this.activity;

                if (retrievePasswordActivity.timer.checkPhone(retrievePasswordActivity.phoneInput)) {
                    UserAccount.instance.setMobile(retrievePasswordActivity.timer.mobile);
                    view.setEnabled(false);
                    retrievePasswordActivity.dialogHelper.show(R.string.getting_auth_code, false);
                    UninitializedMarker.sendAuthCode(UserAccount.instance.getCountryCode(), retrievePasswordActivity.timer.mobile).enqueue(new RetrievePasswordAuthCodeCallback(retrievePasswordActivity, view));
                    return;
                }
                return;
            default:
                Activity retrievePasswordActivity2 = this.activity;

                int loginButtonWidth2 = RetrievePasswordActivity.initialValue;
                // finish closes the activity directly, so any Back handling the activity defines
                // is not run.
                retrievePasswordActivity2.finish();
        }
    }
}
