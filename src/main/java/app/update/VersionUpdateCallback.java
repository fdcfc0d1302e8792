/*
 * Fills and shows the upgrade dialog when the version query returns update data, and does nothing
 * when the data block is null. A flag of "1" makes the dialog impossible to close; any other flag
 * leaves it dismissible and records the current time under check_version_time in private
 * preferences. The update type then decides which download button stays visible before show.
 */
package app.update;

import android.content.Context;
import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.VersionUpdateInfo;
import com.elvelix.android.http.HttpResult;

import app.api.BaseCallback;

public final class VersionUpdateCallback extends BaseCallback<VersionUpdateInfo> {

    public final UpgradeDialog dialog;

    public VersionUpdateCallback(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(HttpResult result) {
        VersionUpdateInfo versionInfo = (VersionUpdateInfo) result;
        VersionUpdateInfo.Data datas = versionInfo.getDatas();
        if (datas != null) {
            UpgradeDialog.setVersionInfo(dialog, datas.getVersion(), datas.getRemark());
            // Hides the close button and blocks both back-press and outside-touch cancel, leaving
            // only the download buttons.
            if ("1".equals(datas.getFlag())) {
                 dialog.findViewById(R.id.close).setVisibility(View.GONE);
                 dialog.setCancelable(false);
                 dialog.setCanceledOnTouchOutside(false);
            } else {
                 DreamApp.instance.getSharedPreferences("app-store-info", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("check_version_time", System.currentTimeMillis())
                        .apply();
            }
            UpgradeDialog.applyUpdateType(dialog, datas.getUpdate_type());
             dialog.show();
        }
    }
}
