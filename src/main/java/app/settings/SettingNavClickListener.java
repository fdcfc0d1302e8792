/*
 * Dispatches taps on the settings navigation rows by the action code fixed at construction. Code 0
 * opens the hidden functions screen, 1 privacy, 2 the agreement, 3 passes the activity to
 * AppUtils, and 4 opens the about screen. Every other code asks for account unregistration
 * confirmation.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.setting.AboutFencingActivity;
import com.elvelix.android.ui.setting.HideFunctionActivity;
import com.elvelix.android.ui.setting.PrivacyActivity;
import com.elvelix.android.ui.setting.SettingActivity;

import app.dialog.DialogHelper;
import app.ui.AgreementOpener;
import app.ui.AppUtils;
import app.account.UnregisterAction;

public final class SettingNavClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingNavClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Context context = this.activity;
                int i = SettingActivity.defaultIndex;
                context.startActivity(new Intent(context, HideFunctionActivity.class));
                return;
            }
            case 1: {
                Context context = this.activity;
                int i = SettingActivity.defaultIndex;
                context.startActivity(new Intent(context, PrivacyActivity.class));
                return;
            }
            case 2: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.defaultIndex;
                // AgreementOpener receives the activity itself, which serves as the context for
                // whatever it opens.
                AgreementOpener.open(settingActivity);
                return;
            }
            case 3: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.defaultIndex;
                AppUtils.openPrivacyPolicy(settingActivity);
                return;
            }
            case 4: {
                Context context = this.activity;
                int i = SettingActivity.defaultIndex;
                context.startActivity(new Intent(context, AboutFencingActivity.class));
                return;
            }
            // Any code outside 0 to 4, negatives included, ends up here.
            default: {
                SettingActivity settingActivity = this.activity;
                int i = SettingActivity.defaultIndex;
                String prompt = DreamApp.getStr(R.string.unregister_prompt);
                // Only the dialog is shown here; the activity and the clicked view are handed to
                // UnregisterConfirmListener for whatever follows the user's answer.
                DialogHelper.INSTANCE.createMessageDialog(settingActivity, prompt, null, null, new UnregisterAction(settingActivity, view));
                return;
            }
        }
    }
}
