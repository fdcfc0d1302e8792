/*
 * Upgrade prompt that wires its download and close buttons in the constructor. The callbacks then
 * fill the version text through setVersionInfo and choose a download button through
 * applyUpdateType before showing it. The installer field is filled lazily by DialogClickListener
 * type 0 and read by installUpdate. installUpdate installs a downloaded APK once its pending flag
 * is set and package installs are allowed.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.ui.ApkDownloader;
import app.ui.BrowserLauncher;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import showhide.DeviceInfo;

public final class UpgradeDialog extends Dialog {

    /**
     * Null until the official download button is first clicked.
     */
    public ApkDownloader installer;

    public UpgradeDialog(Context context) {
        super(context, R.style.DreamDialogStyle);
        setContentView(R.layout.dialog_upgrade);
        findViewById(R.id.app_store_download).setOnClickListener(v -> context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // Type 0 with the context as payload routes this button into the permission check and
        // download path.
        findViewById(R.id.official_download).setOnClickListener(new DialogClickListener(this, 0, context));
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    public static void applyUpdateType(UpgradeDialog upgradeDialog, String updateType) {
        // When the manufacturer string contains the checked vendor name, the app store button is
        // hidden whatever updateType says. Otherwise "0" hides the official button, and any other
        // value, null included, hides the app store button. empty_view is hidden in every branch.
        if (DeviceInfo.manufacturer.contains("huawei")) {
            upgradeDialog.findViewById(R.id.app_store_download).setVisibility(View.GONE);
            upgradeDialog.findViewById(R.id.empty_view).setVisibility(View.GONE);
        } else if ("0".equals(updateType)) {
            upgradeDialog.findViewById(R.id.official_download).setVisibility(View.GONE);
            upgradeDialog.findViewById(R.id.empty_view).setVisibility(View.GONE);
        } else {
            upgradeDialog.findViewById(R.id.app_store_download).setVisibility(View.GONE);
            upgradeDialog.findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    public static void setVersionInfo(UpgradeDialog upgradeDialog, String version, String remark) {
        ((TextView) upgradeDialog.findViewById(R.id.version_code))
                .setText(DreamApp.formatString(R.string.version_name, version));
        ((TextView) upgradeDialog.findViewById(R.id.update_content))
                .setText(remark);
    }

    /** The owning screen's onResume hook: back from the install-permission settings, installs the waiting APK. */
    public final void check() {
        installUpdate();
    }

    public final void installUpdate() {
        ApkDownloader installer = this.installer;
        if (installer != null
                && installer.apkFile != null
                && installer.installPending) {
            // Cleared before the permission check, so a denied permission does not leave the
            // install pending for a later call.
            installer.installPending = false;
            Context context = installer.context;
            // Installs only if the user has allowed this app to install packages.
            if (context.getPackageManager().canRequestPackageInstalls()) {
                BrowserLauncher.installApk(context, installer.apkFile);
            }
        }
    }
}
