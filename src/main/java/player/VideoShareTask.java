/*
 * Runnable tied to CloudVideoPlayerShareActivity. Type 0 requests the play info for the current
 * videoId and hands the reply to VideoInfoUpdateCallback. Any other type shows a publish-success
 * toast and reloads comments from the first page.
 */
package player;

import com.elvelix.android.R;
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity;
import com.elvelix.android.bean.VideoIdParam;

import app.api.ApiConfig;
import app.util.ToastUtils;

public final class VideoShareTask implements Runnable {
    // Selects the action: 0 reloads the video info, anything else reports a published comment
    public final int type;
    public final CloudVideoPlayerShareActivity activity;

    public VideoShareTask(CloudVideoPlayerShareActivity cloudVideoPlayerShareActivity, int i) {
        this.type = i;
        this.activity = cloudVideoPlayerShareActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        CloudVideoPlayerShareActivity cloudVideoPlayerShareActivity = this.activity;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cloudVideoPlayerShareActivity, "this$0");
                // The request is queued with enqueue, so run returns before the video info
                // arrives, and the callback applies it later.
                ApiConfig.errorHandler.getPlayInfo(new VideoIdParam(cloudVideoPlayerShareActivity.videoId)).enqueue(new VideoInfoUpdateCallback(cloudVideoPlayerShareActivity));
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cloudVideoPlayerShareActivity, "this$0");
                ToastUtils.showToast(R.string.publish_success);
                // pageNum is reset to 1 before loadComments so the reload starts from page 1
                // rather than the page last loaded.
                cloudVideoPlayerShareActivity.pageNum = 1;
                cloudVideoPlayerShareActivity.loadComments();
                return;
        }
    }
}
