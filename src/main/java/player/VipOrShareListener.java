/*
 * Handles two clicks on CloudVideoPlayerShareActivity. Type 0 opens BuyVipActivity or shares the
 * video, depending on the global VipStatus value; any other type calls showPhotoDialog.
 */
package player;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity;
import com.elvelix.android.ui.vip.BuyVipActivity;

import app.ui.vip.VipStatus;
import app.share.ShareLauncher;

public final class VipOrShareListener implements View.OnClickListener {
    // Selects the action: 0 opens the VIP page or shares, anything else calls handleAction
    public final int type;
    public final CloudVideoPlayerShareActivity activity;

    public VipOrShareListener(CloudVideoPlayerShareActivity cloudVideoPlayerShareActivity, int i) {
        this.type = i;
        this.activity = cloudVideoPlayerShareActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        CloudVideoPlayerShareActivity cloudVideoPlayerShareActivity = this.activity;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cloudVideoPlayerShareActivity, "this$0");
                // Only the exact string "1" in VipStatus.vipStatus leads to the VIP purchase page;
                // any other value, including null, shares instead.
                if (kotlin.jvm.internal.Intrinsics.areEqual(VipStatus.vipStatus, "1")) {
                    cloudVideoPlayerShareActivity.startActivity(new Intent(cloudVideoPlayerShareActivity, BuyVipActivity.class));
                    return;
                } else {
                    // Sharing passes the current video's id, title, description and coverUrl to
                    // ShareLauncher.
                    ShareLauncher.INSTANCE.shareVideo(cloudVideoPlayerShareActivity, cloudVideoPlayerShareActivity.videoId, cloudVideoPlayerShareActivity.videoTitle, cloudVideoPlayerShareActivity.videoDescription, cloudVideoPlayerShareActivity.coverUrl);
                    return;
                }
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cloudVideoPlayerShareActivity, "this$0");
                // Every non-zero type, not only 1, opens the photo dialog.
                cloudVideoPlayerShareActivity.showPhotoDialog();
                return;
        }
    }
}
