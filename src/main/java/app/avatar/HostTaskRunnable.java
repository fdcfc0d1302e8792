/*
 * Runnable that opens the photo gallery for the avatar editor, chosen by an action code. Code 0
 * opens the gallery at once when storage permission is held and otherwise shows the album
 * permission dialog; every other code uses the host's permission-checked gallery path.
 */
package app.avatar;

import app.display.PermissionApplyHelper;

import kotlin.jvm.internal.Intrinsics;

final public class HostTaskRunnable implements Runnable {


    public final int action;

    public final AvatarEditActivity host;


    public HostTaskRunnable(AvatarEditActivity host, int action) {
        this.action = action;
        this.host = host;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "this$0");
                if (host.hasStoragePermission()) {
                    host.getPhotoHelper().openGallery();
                    break;
                }
                PermissionApplyHelper.showAlbumPermission(host, new PermissionRequester(host));
                break;
            case 1:
            default:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.openGalleryWithPermission();
                break;
        }
    }
}
