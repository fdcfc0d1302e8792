/*
 * Handles the reply to the password login that LoginClickListener sends. On success it shows a
 * toast, keeps the returned user data in UserAccount and as JSON in preferences, and then replaces
 * LoginActivity with MainActivity. On a result error it shows the server's message on the screen.
 * onFinished undoes the button lock and wait dialog that the click listener set up.
 */
package app.login;

import android.view.View;

import app.api.BaseCallback;
import app.prefs.AppStorePrefs;
import app.prefs.UserAccount;
import app.ui.AppUtils;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.UserData;
import com.elvelix.android.bean.UserDataBean;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.main.MainActivity;

import retrofit2.Call;
import retrofit2.Response;

public final class LoginCallback extends BaseCallback<UserDataBean> {
    public final LoginActivity activity;

    public final View view;

    public LoginCallback(LoginActivity activity, View v) {
        this.activity = activity;
        this.view = v;
    }

    @Override
    public final void onSuccess(HttpResult httpResult) {
        UserDataBean userDataBean = (UserDataBean) httpResult;
        AppUtils.showToastRes(R.string.login_success);
        UserAccount account = UserAccount.instance;
        UserData userData = userDataBean.getUser_data();
        // With no user data the stored account is left as it was, yet the app still moves on to
        // MainActivity.
        if (userData != null) {
            account.userData = userData;
            AppStorePrefs.putString("server_ali_cloud_user_data", DreamApp.json.toJson(userData));
        }
        this.activity.finish();
        AppUtils.startActivityDebounced(this.activity, true, MainActivity.class);
    }

    @Override
    public final void showResultError(Call<UserDataBean> call, Response<UserDataBean> response, UserDataBean
            userDataBean) {
        // Base handling runs first; a blank message leaves the error view with the empty text set
        // before the request.
        super.showResultError(call, response, userDataBean);
        String errorMsg = userDataBean.getMessage();
        if (AppUtils.isNotBlank(errorMsg)) {
            this.activity.errorInfo.setText(errorMsg);
        }
    }

    @Override
    public final void onFinished(boolean isSuccess, boolean isHttpError) {
        this.view.setEnabled(true);
        this.activity.dialogHelper.dismiss();
    }
}
