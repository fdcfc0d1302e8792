/*
 * Handles taps on the athlete info screen, choosing by the action code given at construction: 0
 * opens the appeal screen, and every other value shows the contest-analysis sample with its demo
 * match image through the activity's openContestInfo.
 */
package app.athlete;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.ui.common.AppealActivity;
import com.elvelix.android.ui.mine.athlete_info.AthleteInfoActivity;

public final class AthleteInfoClickListener implements View.OnClickListener {

    public final AthleteInfoActivity activity;
    /**
     * Only 0 is tested, so any other number falls to the default branch.
     */
    public final int action;

    public AthleteInfoClickListener(AthleteInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final AthleteInfoActivity activity = this.activity;
        switch (this.action) {
        case 0:
            // 申诉
            activity.startActivity(new Intent(activity, AppealActivity.class));
            break;
        default:
            // 比赛分析示例
            activity.openContestInfo(R.string.contest_analysis, R.drawable.img_demo_match);
            break;
        }
    }

}
