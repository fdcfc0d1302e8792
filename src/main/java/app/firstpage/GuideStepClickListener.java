/*
 * Runs three transitions of the first-page onboarding guide. Each click first runs closer to
 * remove the current overlay, then shows the next guide layout over a target view, with the
 * handler for the following step. Action 0 points at the competition tab, action 1 at the
 * points-ranking entry in the fragment's function list, and any other action at the fencing-video
 * tab. The tab targets are looked up through the host activity and the ranking entry through the
 * fragment's rootView. The two tab steps pass true as the last showGuide argument, and the ranking
 * step passes false.
 */
package app.firstpage;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.elvelix.android.R;

import app.guide.GuideUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GuideStepClickListener implements View.OnClickListener {
    public final int action;
    public final Function0 closer;
    public final FirstPageFragment owner;

    public GuideStepClickListener(Function0 closer, FirstPageFragment owner, int action) {
        this.action = action;
        this.closer = closer;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int actionId = action;
        FirstPageFragment owner = this.owner;
        Function0 closer = this.closer;
        switch (actionId) {
            case 0: {
                Intrinsics.checkNotNullParameter(closer, "$close");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Closing first removes the current overlay before the next one is added.
                closer.invoke();
                int defaultPosition = FirstPageFragment.DEFAULT_POSITION;
                Activity activity = owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Searched across the whole activity view tree. If the tab id is absent, the
                // result is null and the targetView check below throws.
                View targetView = activity.findViewById(R.id.competition_page_tag);
                // Tab steps share this rectangle. The function-list step uses (-4, -4, -4, -6).
                RectF highlightRect = new RectF(-4.0f, -2.0f, -4.0f, -2.0f);
                FragmentActivity hostActivity = owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
                Intrinsics.checkNotNullExpressionValue(targetView, "targetView");
                GuideUtils.showGuide(R.layout.layout_main_activity_competition_guide,
                        hostActivity, highlightRect, targetView,
                        new GuideThirdStepHandler(owner), true);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(closer, "$close");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                closer.invoke();
                // rootView is set later in the fragment's life, and reading it before then throws
                // instead of searching a missing tree.
                View rootView = owner.rootView;
                if (rootView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
                View funcList = rootView.findViewById(R.id.func_list);
                Intrinsics.checkNotNullExpressionValue(funcList, "rootView.findViewById(R.id.func_list)");
                // Same index lookup as the find-coach step, keyed here by the points-ranking icon.
                // An out-of-range index gives a null child and the check below throws.
                View childAt = ((ViewGroup) funcList).getChildAt(owner.findFuncIndex(R.drawable.icon_points_ranking));
                RectF highlightRect = new RectF(-4.0f, -4.0f, -4.0f, -6.0f);
                FragmentActivity hostActivity = owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
                Intrinsics.checkNotNullExpressionValue(childAt, "targetView");
                GuideUtils.showGuide(R.layout.layout_first_page_ranking_guide,
                        hostActivity, highlightRect, childAt,
                        new GuideFirstStepAltHandler(owner), false);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(closer, "$close");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Any action other than 0 and 1 takes this path, the fencing-video tab step.
                closer.invoke();
                int defaultPosition = FirstPageFragment.DEFAULT_POSITION;
                Activity activity = owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                View targetView = activity.findViewById(R.id.fencing_video_page_tag);
                RectF highlightRect = new RectF(-4.0f, -2.0f, -4.0f, -2.0f);
                FragmentActivity hostActivity = owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
                Intrinsics.checkNotNullExpressionValue(targetView, "targetView");
                GuideUtils.showGuide(R.layout.layout_main_activity_video_guide,
                        hostActivity, highlightRect, targetView,
                        new GuideSecondStepAltHandler(owner), true);
                return;
            }
        }
    }
}
