/*
 * Runs one of two deferred tasks on the album management activity, chosen by the action code.
 * Action 0 reloads the album details through fetchAlbumDetail, and any other value dismisses the
 * activity's wait dialog.
 */
package album;

import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity;

import app.switchanim.WaitDialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumManagerRunnable implements Runnable {

    public final int action;
    public final AlbumManagerActivity activity;

    public AlbumManagerRunnable(AlbumManagerActivity albumManagerActivity, int action) {
        this.action = action;
        this.activity = albumManagerActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        AlbumManagerActivity albumManagerActivity = this.activity;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(albumManagerActivity, "this$0");
                int defaultIndex = AlbumManagerActivity.defaultIndex;
                albumManagerActivity.fetchAlbumDetail();
                break;
            default:
                Intrinsics.checkNotNullParameter(albumManagerActivity, "this$0");
                // As with the show call in AlbumManagerClickListener, a missing waitDlgHelper
                // throws an uninitialized-property exception instead of being skipped silently.
                WaitDialogHelper waitDialogHelper = albumManagerActivity.waitDlgHelper;
                if (waitDialogHelper != null) {
                    waitDialogHelper.dismiss();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                    throw null;
                }
        }
    }
}
