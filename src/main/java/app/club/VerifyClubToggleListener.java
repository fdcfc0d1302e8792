/*
 * Switches the VerifyClubActivity between its front and back side on click: mode 1 clears
 * frontSide, any other mode sets it, and every branch then calls refreshViews so the screen
 * follows the flag.
 */
package app.club;

import android.view.View;

import com.elvelix.android.ui.club.VerifyClubActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyClubToggleListener implements View.OnClickListener
{
    /**
     * Chooses the side; only 1 selects the back, so 0 and any unrecognised value both show the
     * front.
     */
    public final int mode;
    public final VerifyClubActivity activity;
    
    public VerifyClubToggleListener(final VerifyClubActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final VerifyClubActivity activity = this.activity;
                final int default_INDEX = VerifyClubActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter((Object)activity, "this$0");
                // The flag is written before refreshViews is called, so the refresh runs with the
                // new side already set.
                activity.frontSide = true;
                activity.refreshViews();
                return;
            }
            case 1: {
                final VerifyClubActivity activity2 = this.activity;
                final int default_INDEX2 = VerifyClubActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter((Object)activity2, "this$0");
                activity2.frontSide = false;
                activity2.refreshViews();
                return;
            }
            default: {
                final VerifyClubActivity activity3 = this.activity;
                final int default_INDEX3 = VerifyClubActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter((Object)activity3, "this$0");
                activity3.frontSide = true;
                activity3.refreshViews();
                return;
            }
        }
    }
}
