/*
 * Handles the result of a modify-password request. Success shows a confirmation toast and closes
 * the screen, and onFinished re-enables the view passed in and dismisses the screen's wait dialog.
 */
package app.login;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.login.ModifyPasswordActivity;

import app.api.BaseCallback;
import app.util.ToastUtils;

public final class ModifyPasswordCallback extends BaseCallback<HttpResult> {
    public final ModifyPasswordActivity activity;
    public final View view;

    public ModifyPasswordCallback(ModifyPasswordActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(HttpResult resp) {
        ToastUtils.showToast(R.string.modify_pwd_success);
        this.activity.finish();
    }

    @Override
    public final void onFinished(boolean successful, boolean cancelled) {
        // Both flags are ignored, so the button and dialog are reset the same way whatever they
        // hold.
        this.view.setEnabled(true);
        this.activity.dialogHelper.dismiss();
    }
}
