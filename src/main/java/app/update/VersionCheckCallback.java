/*
 * Handles a version query the same way as VersionUpdateCallback when update data is present: it
 * fills the dialog, locks or timestamps it by flag, and picks a button. The difference is a null
 * data block, where it shows the already-latest-version toast instead of staying silent.
 */
package app.update;

import android.content.Context;
import android.view.View;

import app.api.BaseCallback;
import app.ui.AppUtils;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.VersionUpdateInfo;
import com.elvelix.android.http.HttpResult;

public final class VersionCheckCallback extends BaseCallback<VersionUpdateInfo> {

    public final UpgradeDialog dialog;

    public VersionCheckCallback(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(HttpResult result) {
        VersionUpdateInfo versionInfo = (VersionUpdateInfo) result;
        VersionUpdateInfo.Data datas = versionInfo.getDatas();
        if (datas != null) {
            UpgradeDialog.setVersionInfo(dialog, datas.getVersion(), datas.getRemark());
            // Flag "1" removes every way to dismiss the dialog except the download buttons.
            if ("1".equals(datas.getFlag())) {
                 dialog.findViewById(R.id.close).setVisibility(View.GONE);
                 dialog.setCancelable(false);
                 dialog.setCanceledOnTouchOutside(false);
            } else {
                 // Only the dismissible case records the check time.
                 DreamApp.instance.getSharedPreferences("app-store-info", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("check_version_time", System.currentTimeMillis())
                        .apply();
            }
            UpgradeDialog.applyUpdateType(dialog, datas.getUpdate_type());
             dialog.show();
        } else {
             // Reached when the server sends no update data.
             AppUtils.showToastRes(R.string.already_latest_version);
        }
    }
}
