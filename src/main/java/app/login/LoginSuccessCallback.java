/*
 * Receives the result of the password login request sent from LoginActivity. On success it shows a
 * toast, stores any returned user data in the session and in preferences as JSON, then closes
 * login and opens the main screen. onFinished undoes the pending state set by the click by
 * re-enabling the button and dismissing the wait dialog. On a result error, a non-empty server
 * message is also written to the screen's error text.
 */
package app.login;

import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.UserData;
import com.elvelix.android.bean.UserDataBean;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.main.MainActivity;

import app.api.BaseCallback;
import app.display.UiHelpersKt;
import app.store.AliCloudSession;
import app.store.PrefsStore;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public final class LoginSuccessCallback extends BaseCallback<UserDataBean> {
    public final LoginActivity activity;
    public final View view;

    public LoginSuccessCallback(LoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(HttpResult httpResult) {
        // The cast relies on this callback being typed for UserDataBean responses.
        UserDataBean resp = (UserDataBean) httpResult;
        ToastUtils.showToast(R.string.login_success);
        AliCloudSession session = AliCloudSession.INSTANCE;
        UserData userData = resp.getUser_data();
        // When user data is null, nothing is stored, yet the flow still moves on to the main
        // screen.
        if (userData != null) {
            // Keep the user in the session and persist it as JSON
            session.userData = userData;
            PrefsStore.putString("server_ali_cloud_user_data", DreamApp.config.toJson(userData));
        }
        // The activity is finished first but still serves as the context for starting
        // MainActivity.
        this.activity.finish();
        UiHelpersKt.startActivityDebounced(this.activity, true, MainActivity.class);
    }

    @Override
    public final void onFinished(boolean successful, boolean cancelled) {
        this.view.setEnabled(true);
        this.activity.dialogHelper.dismiss();
    }

    @Override
    public final void showResultError(Call<UserDataBean> call, Response<UserDataBean> response, UserDataBean resp) {
        // The base error handling runs first, and the message then also stays visible on the form.
        super.showResultError(call, response, resp);
        String msg = resp.getMessage();
        if (ToastUtils.isNotEmpty(msg)) {
            this.activity.errorInfoView.setText(msg);
        }
    }
}
