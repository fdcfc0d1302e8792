/*
 * Handles two click actions on CloudVideoPlayerShareActivity, chosen by a type fixed at
 * construction. Type 0 opens EditVideoInfoActivity for the current video, and every other type
 * shows the activity's comment dialog.
 */
package player;

import android.view.View;

import com.elvelix.android.ali_video.ui.EditVideoInfoActivity;
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity;

import app.avatar.BaseActivity;
import app.comment.WriteCommentDialog;

public final class VideoActionListener implements View.OnClickListener {
    // Selects the action: 0 opens the video info editor, anything else shows the comment dialog
    public final int type;
    public final CloudVideoPlayerShareActivity activity;

    public VideoActionListener(CloudVideoPlayerShareActivity cloudVideoPlayerShareActivity, int i) {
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
                // A blank videoId, whether empty or only whitespace, makes the edit click do
                // nothing, since there is no video to edit.
                if (kotlin.text.StringsKt.isBlank(cloudVideoPlayerShareActivity.videoId)) {
                    return;
                }
                // Passes the video's id, title and description; the three empty strings, false and
                // 0 fill the remaining launchActivity parameters.
                cloudVideoPlayerShareActivity.launchActivity(EditVideoInfoActivity.class, cloudVideoPlayerShareActivity.videoId, cloudVideoPlayerShareActivity.videoTitle, cloudVideoPlayerShareActivity.videoDescription, "", "", "", false, 0);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cloudVideoPlayerShareActivity, "this$0");
                // The dialog must be assigned before this click; if it is not,
                // UninitializedPropertyAccessException is thrown instead of the dialog showing.
                WriteCommentDialog writeCommentDialog = cloudVideoPlayerShareActivity.writeCommentDialog;
                if (writeCommentDialog != null) {
                    writeCommentDialog.show();
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("writeCommentDialog");
                    throw null;
                }
        }
    }
}
