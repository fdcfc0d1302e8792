/*
 * Handles three kinds of clicks on the album management screen, picked by the action code given at
 * construction: toggling the album's shared state, editing its remark, and deleting or leaving the
 * album. Each branch reads state held on the activity, such as isShared, albumId, albumRemark,
 * isOwner and waitDlgHelper. Follow-up work goes to separate callback objects that are given the
 * same activity. The share toggle shows a wait dialog and then enqueues the request, passing the
 * requested state to ShareToggleCallback.
 */
package album;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity;
import com.elvelix.android.bean.SetAlbumShareParam;
import com.elvelix.android.ui.vip.BuyVipActivity;

import app.ui.actions.MultiActionClickListener;
import app.album.DeleteAlbumDialog;
import app.api.ApiConfig;
import app.ui.common.DialogUtils;
import app.dialog.InputNameDialog;
import app.store.AliCloudSession;
import app.switchanim.WaitDialogHelper;
import app.ui.vip.VipStatus;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumManagerClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 toggles sharing, 1 edits the remark, and any other value
     * deletes or leaves the album.
     */
    public final int action;
    public final AlbumManagerActivity activity;

    public AlbumManagerClickListener(AlbumManagerActivity albumManagerActivity, int action) {
        this.action = action;
        this.activity = albumManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        final int action = this.action;
        AlbumManagerActivity albumManagerActivity = this.activity;
        switch (action) {
            case 0:
                int defaultIndex = AlbumManagerActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(albumManagerActivity, "this$0");
                // When VipStatus.vipStatus equals "1", the purchase activity opens and no share
                // request is sent.
                if (Intrinsics.areEqual(VipStatus.vipStatus, "1")) {
                    albumManagerActivity.startActivity(new Intent(albumManagerActivity, BuyVipActivity.class));
                } else {
                    // enableShare is the requested new state, the inverse of the current one. For
                    // example, isShared false gives enableShare true, and the request then carries
                    // "1".
                    boolean enableShare = !albumManagerActivity.isShared;
                    WaitDialogHelper waitDialogHelper = albumManagerActivity.waitDlgHelper;
                    // waitDlgHelper is a late-initialised property. Reaching this point before it
                    // is set throws, and the request is never enqueued.
                    if (waitDialogHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                        throw null;
                    }
                    waitDialogHelper.show(R.string.request_data, false);
                    // The flag sent is "1" when enableShare is true and "0" otherwise.
                    // ShareToggleCallback receives that same enableShare value.
                    ApiConfig.errorHandler.addFolderShared(new SetAlbumShareParam(albumManagerActivity.albumId, !enableShare ? "0" : "1")).enqueue(new ShareToggleCallback(albumManagerActivity, enableShare));
                }
                break;
            case 1:
                int defaultIndex2 = AlbumManagerActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(albumManagerActivity, "this$0");
                InputNameDialog inputNameDialog = new InputNameDialog(albumManagerActivity);
                inputNameDialog.titleView.setText(R.string.album_remark);
                TextView textView = inputNameDialog.rightButton;
                textView.setText(R.string.complete);
                // The current remark prefills the input. The complete button is wired to
                // MultiActionClickListener action 4 with both the dialog and the activity.
                String str = albumManagerActivity.albumRemark;
                inputNameDialog.inputView.setText(str);
                textView.setOnClickListener(new MultiActionClickListener(inputNameDialog, 4, albumManagerActivity));
                inputNameDialog.show();
                break;
            default:
                int defaultIndex3 = AlbumManagerActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(albumManagerActivity, "this$0");
                // Owners get the delete dialog. Non-owners get a confirmation built from
                // R.string.exit_share_info, whose confirm action is ShowAlbumAction carrying the
                // user id.
                if (albumManagerActivity.isOwner) {
                    DeleteAlbumDialog deleteAlbumDialog = new DeleteAlbumDialog(albumManagerActivity, albumManagerActivity.albumId);
                    // onDeleted is assigned before the confirm dialog is shown, so
                    // CloseAlbumAction is attached by the time the user can respond.
                    deleteAlbumDialog.onDeleted = new CloseAlbumAction(albumManagerActivity);
                    DialogUtils.show(deleteAlbumDialog.confirmDialog);
                } else {
                    String userid = AliCloudSession.INSTANCE.userData.getUserid();
                    // If the session has no user id, a non-owner's click does nothing.
                    if (userid != null) {
                        String exitShareInfo = DreamApp.getLocalizedString(R.string.exit_share_info);
                        Intrinsics.checkNotNullExpressionValue(exitShareInfo, "getStr(R.string.exit_share_info)");
                        DialogUtils.showConfirm(albumManagerActivity, exitShareInfo, null, new ShowAlbumAction(albumManagerActivity, userid));
                    }
                }
                break;
        }
    }
}
