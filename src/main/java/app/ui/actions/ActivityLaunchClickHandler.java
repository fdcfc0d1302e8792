/*
 * Turns a click into the launch of one of two picker screens for EditVideoInfoActivity, chosen by
 * kind. Kind 0 opens SearchAthleteActivity through the activity's athleteLauncher, and any other
 * value opens CompetitionActivity through contestLauncher. Using those launchers instead of
 * startActivity returns the picked result to the callbacks the activity registered with them.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ali_video.ui.EditVideoInfoActivity;
import com.elvelix.android.ui.competition_page.CompetitionActivity;
import com.elvelix.android.ui.mine.search_person.SearchAthleteActivity;

public final class ActivityLaunchClickHandler implements View.OnClickListener {
    public final int kind;
    public final EditVideoInfoActivity activity;

    public ActivityLaunchClickHandler(EditVideoInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: openAthleteSearch(activity); return;
            default: openContestSearch(activity); return;
        }
    }

    // 选择运动员
    private void openAthleteSearch(EditVideoInfoActivity this_) {
        Intent intent = new Intent(this_, SearchAthleteActivity.class);
        // Each launch passes one fixed extra to the picker, so changing the key or the value
        // changes what the started screen receives.
        intent.putExtra("int_param", 2);
        this_.athleteLauncher.launch(intent);
    }

    private void openContestSearch(EditVideoInfoActivity this_) {
        Intent intent = new Intent(this_, CompetitionActivity.class);
        intent.putExtra("bool_param", true);
        this_.contestLauncher.launch(intent);
    }
}
