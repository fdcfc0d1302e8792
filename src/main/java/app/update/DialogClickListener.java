/*
 * Handles clicks for several dialogs and screens through one listener class, where type picks the
 * branch and fixes how target and payload are cast. Type 0 runs the upgrade dialog's official
 * download, types 1 and 2 dismiss a privacy dialog and pass Boolean.FALSE on, and type 3 opens the
 * athlete binding screen. Any other type dismisses a permission dialog. A mismatched type and
 * argument pair fails with ClassCastException on click, not at construction.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import app.switchanim.WaitDialogHelper;

import app.api.FileDownloader;
import app.api.ServerHosts;
import app.privacy.dialog.PrivacyPolicyDialog;
import app.privacy.dialog.PrivacyUpdateDialog;
import app.ui.ApkDownloader;
import app.ui.BrowserLauncher;
import app.ui.PermissionDialog;
import app.coach.CallbackDispatcher;
import kotlin.Unit;
import app.display.UiHelpersKt;

import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.ui.mine.athlete_info.AthleteInfoActivity;
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Must agree with the runtime classes of target and payload, as the casts in onClick show.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public DialogClickListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                UpgradeDialog upgradeDialog = (UpgradeDialog) target;
                Context context = (Context) payload;
                PackageInfo packageInfo;
                try {
                    // Reads this app's own manifest permissions; a lookup failure leaves the list
                    // null and the click falls through to the browser.
                    packageInfo = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    packageInfo = null;
                }

                String[] permissionArray = packageInfo != null ? packageInfo.requestedPermissions : null;
                // Ends true only when the manifest declares REQUEST_INSTALL_PACKAGES, the
                // condition for downloading and installing the APK in-app.
                boolean flag = false;
                if (permissionArray != null) {
                    for (String permission : permissionArray) {
                        if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
                            flag = true;
                            break;
                        }
                    }
                }

                if (flag) {
                    // The installer is cached on the dialog so a repeat click reuses it; once
                    // apkFile is set, the download is skipped and install runs directly.
                    if (upgradeDialog.installer == null)
                        upgradeDialog.installer = new ApkDownloader(context);
                    ApkDownloader installer = upgradeDialog.installer;
                    if (installer.apkFile != null) installer.install();
                    else {
                        // A progress dialog is created and show() is called on it before the download
                        // starts; the same dialog object goes to the progress, success and failure
                        // listeners.
                        WaitDialogHelper progressDialog = new WaitDialogHelper(installer.context);
                        progressDialog.show();
                        FileDownloader downloader = new FileDownloader(ServerHosts.url("https://updates.example/download/fencing.apk"));
                        downloader.onProgress = new CallbackDispatcher(1, progressDialog);
                        downloader.onSuccess = result -> {
                            progressDialog.dismiss();
                            installer.apkFile = result.getFile();
                            installer.install();
                            return Unit.INSTANCE;
                        };
                        downloader.onFailure = new CallbackDispatcher(2, progressDialog);
                        downloader.start();
                    }
                } else {
                    // Without the install permission declared, the update is left to the browser.
                    String url = "https://updates.example/fencing/down-page/";
                    BrowserLauncher.openUrl(context, url);
                }
                break;
            }
            case 1: {
                PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) target;
                Function1 next = (Function1) payload;
                // Dismissed before the continuation runs, so next always sees the dialog already
                // gone.
                dialog.dismiss();
                next.invoke(Boolean.FALSE);
                break;
            }
            case 2: {
                PrivacyUpdateDialog dialog = (PrivacyUpdateDialog) target;
                Function1 next = (Function1) payload;
                dialog.dismiss();
                next.invoke(Boolean.FALSE);
                break;
            }
            case 3: {
                MyChildrenBean.Data data = (MyChildrenBean.Data) target;
                AthleteInfoActivity activity = (AthleteInfoActivity) payload;
                MyChildrenBean.UserData userdata = data.getUserdata();
                String name;
                // A missing user data object, name or check status becomes an empty string, so the
                // values passed to the next screen are never null.
                if (userdata == null || (name = userdata.getName()) == null) {
                    name = "";
                }
                String checkstatus = data.getCheckstatus();
                String status = checkstatus == null ? "" : checkstatus;
                UiHelpersKt.startActivityWithDefaultsOf(activity, BindAthleteActivity.class, activity.childId, name, status, "", "", "", false);
                // The info screen finishes right after launching the binding screen.
                activity.finish();
                break;
            }
            default: {
                // Every type above 3 or below 0 lands here.
                PermissionDialog dialog = (PermissionDialog) target;
                Function2 next = (Function2) payload;
                dialog.dismiss();
                next.invoke(Boolean.FALSE, dialog.hasShown);
                break;
            }
        }
    }
}
