/*
 * Handles the reply to the auth-code request sent from the registration screen. Success moves
 * focus to the code field and shows a toast. onFinished re-enables the send button and dismisses
 * the dialog. Only when the request succeeded does it also start the countdown on the get-code
 * button, using the session's country code. A non-empty server error message is additionally shown
 * in the screen's error text.
 */
package app.login;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.AuthCodeBean;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.login.RegisterActivity;

import app.api.BaseCallback;
import app.store.AliCloudSession;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public final class RegisterAuthCodeCallback extends BaseCallback<AuthCodeBean> {
    public final RegisterActivity activity;
    public final View view;

    public RegisterAuthCodeCallback(RegisterActivity activity, View view) {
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
        // On failure the countdown is skipped, so only the re-enable and the dismiss happen.
        if (successful) {
            this.activity.countdownHelper.startCountdown(this.activity.getCodeButton, AliCloudSession.INSTANCE.getCountryCode());
        }
    }

    @Override
    public final void showResultError(Call<AuthCodeBean> call, Response<AuthCodeBean> response, AuthCodeBean resp) {
        // The base class handles the error first, and the message is then copied to the form when
        // non-empty.
        super.showResultError(call, response, resp);
        String msg = resp.getMessage();
        if (ToastUtils.isNotEmpty(msg)) {
            this.activity.errorInfoView.setText(msg);
        }
    }
}
