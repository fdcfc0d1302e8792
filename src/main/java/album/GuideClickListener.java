/*
 * Handles clicks on guide overlays in the cloud video fragment, and each branch first invokes
 * close to dismiss the current guide. Action 0 then shows the next guide step, anchored on the
 * phone album view. Any other value ends the settings guide by storing false under the fragment's
 * guide key and clearing its in-memory flag.
 */
package album;

import android.graphics.RectF;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elvelix.android.R;

import kotlin.jvm.functions.Function0;
import app.guide.GuideUtils;
import app.store.PrefsStore;

import kotlin.jvm.internal.Intrinsics;

public final class GuideClickListener implements View.OnClickListener {

    public final int action;
    public final Function0 close;
    public final CloudVideoFragment fragment;

    public GuideClickListener(Function0 close, CloudVideoFragment cloudFragment, int action) {
        this.action = action;
        this.close = close;
        this.fragment = cloudFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CloudVideoFragment cloudFragment = this.fragment;
        Function0 close = this.close;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(close, "$close");
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                close.invoke();
                int defaultIndex = CloudVideoFragment.DEFAULT_INDEX;
                // Uses the same 6-unit RectF that VideoGuideRunnable passes to its own showGuide
                // call.
                RectF rectF = new RectF(6.0f, 6.0f, 6.0f, 6.0f);
                FragmentActivity requireActivity = cloudFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                View view2 = cloudFragment.phoneAlbum;
                // phoneAlbum must already be initialised here. Otherwise the click throws after
                // the current guide has already been closed.
                if (view2 != null) {
                    GuideUtils.showGuide(R.layout.layout_upload_video_guide, requireActivity, rectF, view2, new GuideStepHandler(cloudFragment), false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneAlbumView");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(close, "$close");
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                close.invoke();
                // Both the stored preference and the in-memory flag are set to false, so they
                // agree afterwards.
                PrefsStore.putBoolean2(cloudFragment.getSetGuideKey(), false);
                cloudFragment.setHasShowSetGuide(false);
                return;
        }
    }
}
