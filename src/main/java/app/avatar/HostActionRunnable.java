/*
 * Runnable that performs one of three avatar-editing steps on the host activity, chosen by an
 * action code fixed at construction. Code 0 takes a photo directly when camera permission is held,
 * code 1 goes through the host's permission-checked camera path, and any other code dismisses the
 * wait dialog.
 */
package app.avatar;

import com.elvelix.android.R;

import app.display.PermissionApplyHelper;
import app.switchanim.WaitDialogHelper;
import app.ui.base.CameraPermissionRequest;

import app.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HostActionRunnable implements Runnable {


    public final AvatarEditActivity host;

    public final int action;



    public HostActionRunnable(AvatarEditActivity host, int action) {
        this.action = action;
        this.host = host;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Without camera permission, the explanation dialog is shown instead and the case
                // ends before openCamera is reached.
                if (!ToastUtils.hasPermissions(host, BaseActivity.CAMERA_PERMISSIONS)) {
                    PermissionApplyHelper.showPermissionDialog(host, "APPLY_CAMERA_FOR_EDIT_AVATAR",
                            R.string.camera_permission, R.string.apply_camera_permission,
                            R.string.camera_permission_disable, new CameraPermissionRequest(host));
                    break;
                }
                host.getPhotoHelper().openCamera();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.openCameraWithPermission();
                break;
            default:
                Intrinsics.checkNotNullParameter(host, "this$0");
                WaitDialogHelper waitDialogHelper = host.waitDialogHelper;
                // The wait dialog helper must be assigned before this runs; while it is null, a
                // Kotlin uninitialized-property exception is thrown, so the throw null line below
                // is never reached.
                if (waitDialogHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                    throw null;
                }
                waitDialogHelper.dismiss();
                break;
        }
    }
}
