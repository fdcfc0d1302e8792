/*
 * Kind 5 of app.ui.actions.MultiActionClickListener: the in-app update download of app.upgrade.LoadingDialog, with
 * UrlString, ApkInstallHelper, ApkDownloadCallback and Navigator; none of these exists in this tree. The live
 * update dialog app.update.UpgradeDialog does this job through app.update.DialogClickListener kind 0. Nothing
 * creates this kind. Kept here, out of the build.
 */
import app.api.UrlString;
import app.display.ApkDownloadCallback;
import app.display.ApkInstallHelper;
import app.display.Navigator;
import app.upgrade.LoadingDialog;
            /**
             * Kind 5 treats target as the LoadingDialog and payload as the Context. Any other pair
             * of types throws ClassCastException at these casts.
             */
            case 5:
            {
                LoadingDialog loadingDialog = (LoadingDialog) target;
                Context context = (Context) payload;
                int defaultFlag = LoadingDialog.DEFAULT_FLAG;

                // Calling getClass and then checkNotNullParameter makes a null dialog or a null
                // context throw before any package lookup or download starts.
                loadingDialog.getClass();
                Intrinsics.checkNotNullParameter(context, "context");

                PackageInfo packageInfo = null;
                try {
                    // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions. A
                    // NameNotFoundException is printed and leaves packageInfo null, so the flow
                    // falls through to the download page.
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Download and install in-app only when the app declares the install permission
                String[] permissions = (packageInfo != null) ? packageInfo.requestedPermissions : null;
                // This stays 0 when packageInfo is null, when it has no requested permissions, or
                // when no entry equals REQUEST_INSTALL_PACKAGES. The loop stops at the first
                // match.
                int hasInstallPermission = 0;
                if (permissions != null) {
                    for (int i = 0; (i < permissions.length ? 1 : 0) != 0; i++) {
                        String permission;
                        try {
                            permission = permissions[i];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            throw new NoSuchElementException(e.getMessage());
                        }
                        if (Intrinsics.areEqual(permission, "android.permission.REQUEST_INSTALL_PACKAGES")) {
                            hasInstallPermission = 1;
                            break;
                        }
                    }
                }

                if (hasInstallPermission != 0) {
                    // The install helper is created on the first tap and kept on the dialog, so
                    // later taps reuse it.
                    if (loadingDialog.installHelper == null) {
                        loadingDialog.installHelper = new ApkInstallHelper(context);
                    }

                    ApkInstallHelper helper = loadingDialog.installHelper;
                    // If the helper already holds an install dialog, that dialog is shown again
                    // and no second download starts.
                    if (helper.installDialog != null) {
                        helper.showInstallDialog();
                    } else {
                        // Otherwise a horizontal progress dialog is shown at 0 before the request
                        // starts. The start and fail callbacks (CallbackDispatcher kinds 1 and 2)
                        // and the success callback (ApkDownloadCallback with the helper) all get
                        // this same dialog.
                        WaitDialogHelper waitDialog = new WaitDialogHelper(helper.context);
                        waitDialog.show();
                        UrlString request = new UrlString("https://app.example/download/fencing.apk");
                        request.startCallback = new CallbackDispatcher(1, waitDialog);
                        request.successCallback = new ApkDownloadCallback(helper, waitDialog);
                        request.failCallback = new CallbackDispatcher(2, waitDialog);
                        request.start();
                    }
                } else {
                    // Without the declared install permission, the download page opens in the
                    // browser instead of downloading in-app.
                    Navigator.openUrl(context, "https://app.example/fencing/down-page/");
                }
                break;
            }

