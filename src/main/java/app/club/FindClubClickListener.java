/*
 * Handles two FindClubActivity buttons: mode 0 returns an empty club choice to the caller and
 * closes, any other mode reloads the club list with loadClubList(true).
 */
package app.club;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.club.FindClubActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FindClubClickListener implements View.OnClickListener
{
    public final int mode;
    public final FindClubActivity activity;
    
    public FindClubClickListener(final FindClubActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final Activity activity = (Activity)this.activity;
                final int initial_FLAG = FindClubActivity.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter((Object)activity, "this$0");
                // RESULT_OK with empty code and name extras, so the caller receives a result that
                // names no club rather than a cancellation.
                activity.setResult(-1, new Intent().putExtra("code", "").putExtra("name", ""));
                activity.finish();
                return;
            }
            default: {
                final FindClubActivity activity2 = this.activity;
                final int initial_FLAG2 = FindClubActivity.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter((Object)activity2, "this$0");
                // Every mode other than 0 lands here, not only 1.
                activity2.loadClubList(true);
                return;
            }
        }
    }
}
