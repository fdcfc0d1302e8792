/*
 * Handles taps on the simplified athlete edit screen: action 0 opens the athlete's homepage by
 * child id, and any other action opens the score screen directly.
 */
package app.athlete;

import android.view.View;

import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity2;
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity;
import com.elvelix.android.ui.user.UserHomepageActivity;

import app.avatar.BaseActivity;
import app.display.UiHelpersKt;

public final class ModifyAthleteSimpleClickListener implements View.OnClickListener {

    public final ModifyAthleteActivity2 activity;
    public final int action;

    public ModifyAthleteSimpleClickListener(ModifyAthleteActivity2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ModifyAthleteActivity2 activity = this.activity;
        switch (this.action) {
        case 0:
            // 查看主页
            UiHelpersKt.startActivityWithParam(activity, UserHomepageActivity.class, activity.childId);
            break;
        default:
            // 查看比赛成绩
            activity.launchActivity(AthleteScoreActivity.class, activity.childId, "", "", "", "", "", false, 0);
            break;
        }
    }

}
