/*
 * Turns a click into one of two CompetitionActivity actions, chosen by the index fixed at
 * construction. Index 0 opens the province/city picker and waits for its result. Any other index
 * reloads the competition list with loadCompetitions(true), the same flag the swipe-refresh path
 * uses.
 */
package app.competition.ui;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.competition_page.CompetitionActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCityActivity;

public final class CompetitionClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested; every other value, negative ones included, takes the reload branch.
     */
    public final int index;
    public final CompetitionActivity activity;

    public CompetitionClickListener(CompetitionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CompetitionActivity activity = this.activity;
        switch (index) {
            case 0: {
                int i = CompetitionActivity.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, SelectProvinceCityActivity.class);
                // Request code 1 comes back to the activity together with the picker's result.
                activity.startActivityForResult(intent, 1);
                break;
            }
            default: {
                int i = CompetitionActivity.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadCompetitions(true);
                break;
            }
        }
    }
}
