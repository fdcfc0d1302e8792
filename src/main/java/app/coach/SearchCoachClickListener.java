/*
 * Serves two clicks on the coach search screen, chosen by the integer given at construction: code
 * 0 opens the coach message list screen, and every other code starts a load with setLoading(true).
 */
package app.coach;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.find_coach.CoachMsgListActivity;
import com.elvelix.android.ui.find_coach.SearchCoach1Activity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchCoachClickListener implements View.OnClickListener {
    public final SearchCoach1Activity activity;
    /**
     * Only 0 is tested, so any other value takes the loading branch.
     */
    public final int action;

    public SearchCoachClickListener(SearchCoach1Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        final SearchCoach1Activity searchCoach1Activity = this.activity;
        switch (i) {
            case 0:
                int i2 = SearchCoach1Activity.initialIndex;
                Intrinsics.checkNotNullParameter(searchCoach1Activity, "this$0");
                // This is a plain startActivity, so no result comes back from the message list.
                searchCoach1Activity.startActivity(new Intent(searchCoach1Activity, CoachMsgListActivity.class));
                return;
            default:
                int i3 = SearchCoach1Activity.initialIndex;
                Intrinsics.checkNotNullParameter(searchCoach1Activity, "this$0");
                searchCoach1Activity.setLoading(true);
                return;
        }
    }
}
