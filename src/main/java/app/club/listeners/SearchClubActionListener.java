/*
 * Handles two button actions on the club search screen, chosen by a fixed type. Type 0 starts the
 * province-and-city picker with request code 1, so its result returns to the activity's result
 * handler under that code. Any other type reloads the club list with true, the same call
 * pull-to-refresh makes.
 */
package app.club.listeners;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.club.search.SearchClubActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClubActionListener implements View.OnClickListener
{
    public final SearchClubActivity activity;
    public final int type;

    public SearchClubActionListener(SearchClubActivity activity, int type)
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
                final int initialIndex = SearchClubActivity.initialIndex;
                final SearchClubActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Request code 1 is what the activity must match when the picked province and city
                // come back.
                activity.startActivityForResult(
                        new Intent(activity, SelectProvinceCity1Activity.class),
                        1);
                break;

            default:
                final int defaultFlag = SearchClubActivity.initialIndex;
                final SearchClubActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");

                activity2.loadClubs(true);
        }
    }
}
