/*
 * Reacts to a dialog closing on an avatar-editing screen, with the constructor's action code
 * picking the reaction. Code 0 finishes the host and posts an AthleteChangedEvent on the default
 * EventBus. Any other value moves the host's tab bar to its first tab. The host must be the
 * concrete activity that the chosen branch casts to, or the cast throws ClassCastException.
 */
package app.athlete;

import android.content.DialogInterface;

import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity;
import com.google.android.material.tabs.TabLayout;

import app.avatar.AvatarEditActivity;
import app.model.AthleteChangedEvent;
import org.greenrobot.eventbus.EventBus;

public final class AthleteDialogDismissListener implements DialogInterface.OnDismissListener {

    public final AvatarEditActivity host;
    /**
     * Fixed at construction: 0 selects the add-athlete branch, and every other value selects the
     * coach tab branch.
     */
    public final int action;

    public AthleteDialogDismissListener(AvatarEditActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        final AvatarEditActivity host = this.host;
        switch (this.action) {
        case 0: {
            // 关闭页面并通知运动员信息已变更
            AddAthleteActivity activity = (AddAthleteActivity) host;
            activity.finish();
            EventBus.getDefault().post(new AthleteChangedEvent());
            break;
        }
        default: {
            // 切换到第一个标签
            CoachInfoActivity activity = (CoachInfoActivity) host;
            TabLayout tabLayout = activity.tabLayout;
            tabLayout.selectTab(tabLayout.getTabAt(0), true);
            break;
        }
        }
    }

}
