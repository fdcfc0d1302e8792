/*
 * Handles the reply to the auth-code request from the password retrieval screen. Success moves
 * focus to the code field and shows a toast. onFinished always re-enables the send button and
 * dismisses the dialog. The countdown on the get-code button starts only when the request
 * succeeded. No result-error override is defined here, so errors go only through the base class.
 */
package app.login;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.AuthCodeBean;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.login.RetrievePasswordActivity;

import app.api.BaseCallback;
import app.store.AliCloudSession;
import app.util.ToastUtils;

public final class RetrievePasswordAuthCodeCallback extends BaseCallback<AuthCodeBean> {
    public final RetrievePasswordActivity activity;
    public final View view;

    public RetrievePasswordAuthCodeCallback(RetrievePasswordActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(HttpResult resp) {
        this.activity.authCodeInput.requestFocus();
        ToastUtils.showToast(R.string.sent_auth_code);
    }

    @Override
    public final void onFinished(boolean successful, boolean cancelled) {
        this.view.setEnabled(true);
        this.activity.dialogHelper.dismiss();
        // On failure no countdown starts, and the button is simply enabled again.
        if (successful) {
            this.activity.countdownHelper.startCountdown(this.activity.getCodeButton, AliCloudSession.INSTANCE.getCountryCode());
        }
    }
}
