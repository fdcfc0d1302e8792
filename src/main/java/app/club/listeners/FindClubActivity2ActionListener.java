package app.club.listeners;

import android.view.View;

import com.elvelix.android.ui.club.search.FindClubActivity2;
import com.elvelix.android.ui.common.AppealActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles two button actions on the second club search screen, chosen by a fixed type. Type 0
 * opens the appeal screen through the activity's openActivityWithId helper with id 1. Any other
 * type reloads the club list with true, matching pull-to-refresh; load-more passes false instead.
 */
public final class FindClubActivity2ActionListener implements View.OnClickListener
{
    public final FindClubActivity2 activity;
    public final int type;

    public FindClubActivity2ActionListener(FindClubActivity2 activity, int type)
    {
        this.type = type;

        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (type)
        {
            case 0:
                final int requestCode = FindClubActivity2.defaultFlag;
                final FindClubActivity2 activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // The id 1 and the target class are passed on unchanged to the activity's helper.
                activity.openActivityWithId(1, AppealActivity.class);
                break;

            default:
                final int defaultFlag = FindClubActivity2.defaultFlag;
                final FindClubActivity2 activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");

                activity2.loadClubs(true);
        }
    }
}
