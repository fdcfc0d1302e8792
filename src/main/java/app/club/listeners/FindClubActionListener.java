/*
 * Handles two button actions on the club search screen, chosen by a fixed type. Type 0 ends the
 * screen with RESULT_OK and empty code and name extras, handing the caller a cleared selection.
 * Any other type reloads the club list with true, the same argument the pull-to-refresh path
 * passes.
 */
package app.club.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.club.search.FindClubActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FindClubActionListener implements View.OnClickListener
{
    public final FindClubActivity activity;
    public final int type;

    public FindClubActionListener(FindClubActivity activity, int type)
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
                final int requestCode = FindClubActivity.requestCode;
                final FindClubActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Both keys are present but empty, so the caller reads "" for each rather than
                // getting null for a missing extra.
                Intent result = new Intent();
                result.putExtra("code", "");
                result.putExtra("name", "");
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                break;

            default:
                final int defaultFlag = FindClubActivity.requestCode;
                final FindClubActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");

                activity2.loadClubs(true);
        }
    }
}
