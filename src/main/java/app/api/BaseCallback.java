/*
 * Retrofit callback base that sorts each reply into success, token error, server error or network
 * failure, then reports the outcome through onFinished. onResponse calls onSuccess for a
 * successful HttpResult. On a token error it clears the session and opens the login screen;
 * otherwise it shows a toast. onFailure shows a toast unless the call was cancelled or its socket
 * closed. Both handlers do nothing when an attached fragment is no longer added.
 */
package app.api;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.display.UiHelpersKt;
import app.store.AliCloudSession;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.login.LoginActivity;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ToastUtils;

public abstract class BaseCallback<T extends HttpResult> implements Callback<T> {
    /**
     * Optional. When set and not added, both callbacks return without showing toasts or calling
     * onFinished.
     */
    public Fragment fragment;
    public boolean showErrors = true;
    public final boolean useResultMessage = true;

    /**
     * Runs last on each handled reply. z is true only after onSuccess ran, and z2 is true only for
     * an IOException failure.
     */
    public void onFinished(boolean z, boolean z2) {
    }

    public abstract void onSuccess(HttpResult httpResult);

    /**
     * Shows the server's message, falling back to the generic network string when that message is
     * empty.
     */
    public void showResultError(Call<T> call, Response<T> response, T t) {
        if (this.showErrors) {
            String message;
            if (this.useResultMessage) {
                message = t.getMessage();
                if (ToastUtils.isEmpty(message)) {
                    message = DreamApp.getLocalizedString(R.string.network_not_good_try_again_later);
                }
            } else {
                message = DreamApp.getLocalizedString(R.string.network_not_good_try_again_later);
            }
            ToastUtils.showToast(message);
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<T> call, Throwable th) {
        Fragment fragment = this.fragment;
        if (fragment == null || fragment.isAdded()) {
            if (th != null) {
                Log.d("h", "[" + th.getClass().getSimpleName() + "] : " + th);
            }
            // Compares the exact toString of a cancelled call or a closed socket, so those two
            // cases toast nothing while every other failure still does.
            boolean z = th != null && ("java.io.IOException: Canceled".equals(th.toString()) || "java.net.SocketException: Socket closed".equals(th.toString()));
            if (this.showErrors && !z) {
                ToastUtils.showToast(DreamApp.getLocalizedString(R.string.network_not_good_try_again_later));
            }
            onFinished(false, th instanceof IOException);
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<T> call, Response<T> response) {
        Fragment fragment = this.fragment;
        if (fragment == null || fragment.isAdded()) {
            T body = response.body();
            boolean z = false;
            if (body == null) {
                if (this.showErrors) {
                    ToastUtils.showToast(DreamApp.getLocalizedString(R.string.network_not_good_try_again_later));
                }
            } else if (body.isSuccess()) {
                onSuccess(body);
                z = true;
            } else if (body.isTokenError()) {
                ToastUtils.showToast(R.string.login_please);
                AliCloudSession.INSTANCE.clearSession();
                UiHelpersKt.startActivityDebounced(DreamApp.instance, false, LoginActivity.class);
            } else {
                showResultError(call, response, body);
            }
            onFinished(z, false);
        }
    }
}
