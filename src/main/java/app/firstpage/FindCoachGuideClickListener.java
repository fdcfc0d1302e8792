/*
 * Handles both buttons of the find-coach step in the first-page onboarding guide. Each click first
 * runs closer to remove the current overlay. Action 0 then highlights the find-coach entry in the
 * function list and shows its guide layout, with GuideFirstStepHandler as the next step. Any other
 * action writes false under the owner's guide key in preferences.
 */
package app.firstpage;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.elvelix.android.R;

import app.guide.GuideUtils;
import app.store.PrefsStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FindCoachGuideClickListener implements View.OnClickListener {
    public final int action;
    public final Function0 closer;
    public final FirstPageFragment owner;

    public FindCoachGuideClickListener(Function0 closer, FirstPageFragment owner, int action) {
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
                closer.invoke();
                View rootView = owner.rootView;
                if (rootView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
                View funcList = rootView.findViewById(R.id.func_list);
                Intrinsics.checkNotNullExpressionValue(funcList, "rootView.findViewById(R.id.func_list)");
                // findFuncIndex locates the entry by its icon drawable. An out-of-range index
                // makes getChildAt return null, which the targetView check below turns into an
                // exception.
                View childAt = ((ViewGroup) funcList).getChildAt(owner.findFuncIndex(R.drawable.icon_find_coach));
                // Same rectangle as the ranking step in GuideStepClickListener. The tab steps use
                // (-4, -2, -4, -2) instead.
                RectF highlightRect = new RectF(-4.0f, -4.0f, -4.0f, -6.0f);
                FragmentActivity hostActivity = owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
                Intrinsics.checkNotNullExpressionValue(childAt, "targetView");
                GuideUtils.showGuide(R.layout.layout_first_page_find_coach_guide,
                        hostActivity, highlightRect, childAt,
                        new GuideFirstStepHandler(owner), false);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(closer, "$close");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                closer.invoke();
                // Closes the overlay before saving the flag, so the guide is removed even though
                // no further step is shown.
                PrefsStore.putBoolean2(owner.getGuideKey(), false);
                return;
            }
        }
    }
}
