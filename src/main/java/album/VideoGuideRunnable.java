/*
 * Runs one of three deferred tasks on the cloud video fragment, chosen by the action code. Action
 * 0 fetches cloud storage usage, and 1 reloads the video list. Any other value shows a guide
 * pointing at the R.id.more view inside the first child of loadMoreRecyclerView. That guide branch
 * does nothing when the list has no children or its first child has no such view.
 */
package album;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.elvelix.android.R;

import app.api.ApiConfig;
import app.api.BaseCallback;
import app.guide.GuideUtils;

import retrofit2.Call;

import kotlin.jvm.internal.Intrinsics;

public final class VideoGuideRunnable implements Runnable {

    public final int action;
    public final CloudVideoFragment fragment;

    public VideoGuideRunnable(CloudVideoFragment cloudFragment, int action) {
        this.action = action;
        this.fragment = cloudFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        CloudVideoFragment cloudFragment = this.fragment;
        switch (action) {
            case 0:
                int defaultIndex = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                Call cloudUseInfo = ApiConfig.errorHandler.getCloudUseInfo();
                // The fragment reaches the callback twice, through the constructor and through the
                // field assignment below. Both happen before enqueue, so the fragment is set
                // before any response can arrive.
                BaseCallback cloudUseInfoCallback = new CloudUseInfoCallback(cloudFragment);
                cloudUseInfoCallback.fragment = cloudFragment;
                cloudUseInfo.enqueue(cloudUseInfoCallback);
                break;
            case 1:
                int defaultIndex2 = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                cloudFragment.loadVideos(true);
                break;
            default:
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                ViewGroup viewGroup = cloudFragment.loadMoreRecyclerView;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadMoreRecyclerView");
                    throw null;
                } else if (viewGroup.getChildCount() > 0) {
                    ViewGroup viewGroup2 = cloudFragment.loadMoreRecyclerView;
                    if (viewGroup2 != null) {
                        View findViewById = viewGroup2.getChildAt(0).findViewById(R.id.more);
                        if (findViewById != null) {
                            RectF rectF = new RectF(6.0f, 6.0f, 6.0f, 6.0f);
                            FragmentActivity requireActivity = cloudFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            // GuideClickHandler is given the fragment to handle this guide. The
                            // false flag and the 6-unit RectF match the showGuide call in
                            // GuideClickListener.
                            GuideUtils.showGuide(R.layout.layout_video_open_set_guide, requireActivity, rectF, findViewById, new GuideClickHandler(cloudFragment), false);
                            break;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadMoreRecyclerView");
                        throw null;
                    }
                }
                break;
        }
    }
}
