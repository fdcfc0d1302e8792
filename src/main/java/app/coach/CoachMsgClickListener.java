/*
 * Routes clicks on the coach message screen to one of four behaviours chosen by an integer fixed
 * at construction, so one class serves several buttons. Code 0 starts a load through
 * setLoading(true). Code 1 opens or closes the extra-functions panel. Code 2 clears hasMore,
 * empties the list and asks for the next page, and any other code opens the athlete picker for a
 * result. Each branch reads activity fields that must already be set, or the Kotlin lateinit error
 * is thrown.
 */
package app.coach;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elvelix.android.R;
import com.elvelix.android.ui.find_coach.CoachMsgActivity;
import com.elvelix.android.ui.find_coach.SelectAuthAthleteActivity;

public final class CoachMsgClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0, 1 and 2 have their own cases, and every other value falls through to the
     * athlete picker.
     */
    public final int action;
    public final CoachMsgActivity activity;

    public CoachMsgClickListener(CoachMsgActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        final CoachMsgActivity coachMsgActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(coachMsgActivity, "this$0");
                coachMsgActivity.setLoading(true);
                return;
            case 1:
                int i3 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(coachMsgActivity, "this$0");
                View view2 = coachMsgActivity.moreFuncLayout;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("moreFuncLayout");
                    throw null;
                } else if (view2.getVisibility() == 0) {
                    coachMsgActivity.hideMoreFunc();
                    return;
                } else {
                    View view3 = coachMsgActivity.moreFuncLayout;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                        ImageView imageView = coachMsgActivity.moreFuncBtn;
                        if (imageView != null) {
                            // While the panel is open, the toggle button shows the close icon.
                            imageView.setImageResource(R.drawable.icon_close_type2_black_60);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("moreFuncBtn");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("moreFuncLayout");
                    throw null;
                }
            case 2:
                int i4 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(coachMsgActivity, "this$0");
                // The flag is cleared and the list reset before loadNextPage is called, so the
                // request runs on the emptied list.
                coachMsgActivity.hasMore = false;
                coachMsgActivity.resetList();
                coachMsgActivity.loadNextPage();
                return;
            default:
                int i5 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(coachMsgActivity, "this$0");
                // Request code 1 tags this launch so the result returned to the activity can be
                // matched to it.
                coachMsgActivity.startActivityForResult(new Intent(coachMsgActivity, SelectAuthAthleteActivity.class), 1);
                return;
        }
    }
}
