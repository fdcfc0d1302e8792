/*
 * Handles two taps on the full athlete edit screen: action 0 opens the athlete's user homepage
 * with the child id, and any other action shows the competition record in a form that depends on
 * the child's check status.
 */
package app.athlete;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity;
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity;
import com.elvelix.android.ui.user.UserHomepageActivity;

import app.avatar.BaseActivity;
import app.display.UiHelpersKt;

public final class ModifyAthleteClickListener implements View.OnClickListener {

    public final ModifyAthleteActivity activity;
    public final int action;

    public ModifyAthleteClickListener(ModifyAthleteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ModifyAthleteActivity activity = this.activity;
        switch (this.action) {
        case 0:
            // 查看主页
            UiHelpersKt.startActivityWithParam(activity, UserHomepageActivity.class, activity.childId);
            break;
        default: {
            // 查看比赛成绩
            MyChildrenBean.Data childData = activity.childData;
            if (childData != null) {
                // Only a check status of exactly "1" opens the real score screen. A null, "0" or
                // any other value shows the competition-career sample with its demo score image,
                // and a null childData does nothing.
                if ("1".equals(childData.getCheckstatus())) {
                    activity.launchActivity(AthleteScoreActivity.class, activity.childId, "", "", "", "", "", false, 0);
                } else {
                    activity.openContestInfo(R.string.competition_career, R.drawable.img_demo_score);
                }
            }
            break;
        }
        }
    }

}
