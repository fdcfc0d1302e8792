/*
 * Handles two clicks on the album management screen, chosen by the action code. Action 0 opens a
 * rename dialog. Any other value opens a share dialog, or only a notice from
 * R.string.open_video_share when sharing is off. Both paths read albumId and albumName from the
 * activity, and the share path also passes albumRemark to the share dialog.
 */
package album;

import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity;
import com.elvelix.android.utils.share.ShareDialog;

import app.album.RenameAlbumDialog;
import app.ui.common.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumShareClickListener implements View.OnClickListener {

    public final int action;
    public final AlbumManagerActivity activity;

    public AlbumShareClickListener(AlbumManagerActivity albumManagerActivity, int action) {
        this.action = action;
        this.activity = albumManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AlbumManagerActivity albumManagerActivity = this.activity;
        switch (action) {
            case 0:
                int defaultIndex = AlbumManagerActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(albumManagerActivity, "this$0");
                // Only owners get the rename dialog; for anyone else the click does nothing.
                if (albumManagerActivity.isOwner) {
                    RenameAlbumDialog renameAlbumDialog = new RenameAlbumDialog(albumManagerActivity, albumManagerActivity.albumId, albumManagerActivity.albumName);
                    // AlbumManagerCallbacks is attached before the name field is shown, so the
                    // rename handler is in place while the dialog is open.
                    renameAlbumDialog.onRename = new AlbumManagerCallbacks(albumManagerActivity);
                    renameAlbumDialog.nameField.show();
                    break;
                }
                break;
            default:
                int defaultIndex2 = AlbumManagerActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(albumManagerActivity, "this$0");
                // When isShared is false, only a notice dialog with no confirm action appears, and
                // no share dialog is built.
                if (!albumManagerActivity.isShared) {
                    String openVideoShare = DreamApp.getLocalizedString(R.string.open_video_share);
                    Intrinsics.checkNotNullExpressionValue(openVideoShare, "getStr(R.string.open_video_share)");
                    DialogUtils.showDialog(albumManagerActivity, openVideoShare, null, null);
                    break;
                } else {
                    // The link is a fixed prefix with albumId appended, so each album gets its own
                    // address.
                    String str = "https://vendor.example/app/album-share/" + albumManagerActivity.albumId;
                    ShareDialog shareDialog = new ShareDialog(albumManagerActivity, albumManagerActivity.albumName, albumManagerActivity.albumRemark, str, null);
                    // fallbackIcon is set before show() so the dialog is displayed with it already
                    // assigned.
                    shareDialog.fallbackIcon = R.drawable.icon_folder_share_wechat;
                    shareDialog.show();
                    break;
                }
        }
    }
}
