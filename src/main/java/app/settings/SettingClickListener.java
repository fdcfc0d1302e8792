/*
 * Dispatches taps on the settings screen by the action code fixed at construction. Code 0 opens
 * password change, 1 opens the test functions screen, 2 starts an asynchronous version check, and
 * 3 and 4 hand the activity to AppUtils. Every other code asks for logout confirmation.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.login.ModifyPasswordActivity;
import com.elvelix.android.ui.setting.SettingActivity;
import com.elvelix.android.ui.setting.TestFuncActivity;

import app.api.ApiConfig;
import app.dialog.DialogHelper;
import app.ui.AppUtils;
import app.update.UpgradeDialog;
import app.update.VersionCheckCallback;
import app.account.LogoutAction;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Context context = this.activity;
                int i = SettingActivity.defaultIndex;
                context.startActivity(new Intent(context, ModifyPasswordActivity.class));
                return;
            }
            case 1: {
                Context context = this.activity;
                int i = SettingActivity.defaultIndex;
                context.startActivity(new Intent(context, TestFuncActivity.class));
                return;
            }
            case 2: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.defaultIndex;
                UpgradeDialog upgradeDialog = settingActivity.upgradeDialog;
                // The request is enqueued, so onClick returns at once; the callback gets the
                // upgradeDialog held by the activity at click time.
                ApiConfig.apiService.getUpdateInfo().enqueue(new VersionCheckCallback(upgradeDialog));
                return;
            }
            case 3: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.defaultIndex;
                AppUtils.openUserAgreement(settingActivity);
                return;
            }
            case 4: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.defaultIndex;
                AppUtils.openChildProtocol(settingActivity);
                return;
            }
            // Any code outside 0 to 4, negatives included, ends up here.
            default: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.defaultIndex;
                String prompt = DreamApp.getStr(R.string.logout_prompt);
                // Only the dialog is shown here; the activity and the clicked view are handed to
                // LogoutConfirmListener for whatever follows the user's answer.
                DialogHelper.INSTANCE.createMessageDialog(settingActivity, prompt, null, null, new LogoutAction(settingActivity, view));
                return;
            }
        }
    }
}
