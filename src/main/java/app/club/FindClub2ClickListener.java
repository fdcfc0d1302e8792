/*
 * Handles two FindClubActivity2 buttons: mode 0 opens AppealActivity with an int parameter of 1,
 * and any other mode reloads the clubs with loadClubs(true).
 */
package app.club;

import android.view.View;

import com.elvelix.android.ui.club.FindClubActivity2;
import com.elvelix.android.ui.common.AppealActivity;

import app.ui.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FindClub2ClickListener implements View.OnClickListener
{
    public final int mode;
    public final FindClubActivity2 activity;
    
    public FindClub2ClickListener(final FindClubActivity2 activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final FindClubActivity2 activity = this.activity;
                final int default_VALUE = FindClubActivity2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)activity, "this$0");
                ((BaseActivity)activity).launchWithIntParam(1, AppealActivity.class);
                return;
            }
            default: {
                final FindClubActivity2 activity2 = this.activity;
                final int default_VALUE2 = FindClubActivity2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)activity2, "this$0");
                // Reached for every mode except 0, so an unknown mode triggers a reload rather
                // than doing nothing.
                activity2.loadClubs(true);
                return;
            }
        }
    }
}
