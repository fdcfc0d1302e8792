/*
 * Sets or clears uploadFirst of VerifyClubActivity when a view is tapped: action 1 clears
 * it, while action 0 and every other code set it. Each branch writes the flag before opening
 * the photo picker, so the uploaded picture goes to the first or the second slot.
 */
package app.club.verify;

import android.view.View;

import com.elvelix.android.ui.club.VerifyClubActivity;

public final class VerifyClubToggleListener implements View.OnClickListener {
    public final VerifyClubActivity activity;
    public final int action;

    public VerifyClubToggleListener(VerifyClubActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VerifyClubActivity activity;
        // For example, a listener built with code 2 falls to the default branch and sets uploadFirst
        // to true, just like code 0.
        switch (this.action) {
            case 0:
                int i = VerifyClubActivity.initialValue;
                activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uploadFirst = true;
                activity.showSecondaryPhotoPicker();
                return;
            case 1:
                int i1 = VerifyClubActivity.initialValue;
                activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uploadFirst = false;
                activity.showSecondaryPhotoPicker();
                return;
            default:
                int i2 = VerifyClubActivity.initialValue;
                activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.uploadFirst = true;
                activity.showSecondaryPhotoPicker();
                return;
        }
    }
}
