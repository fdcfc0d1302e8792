/*
 * Runs deferred work for AddCoachScoreActivity, choosing between two jobs by actionId: 0 moves
 * focus to the info view, and any other id finishes a successful modify. That second path calls dismiss
 * on the activity's waitDlgHelper, shows the success toast, ends the screen and posts a
 * RefreshEvent.
 */
package coachinfo;

import android.view.View;

import app.switchanim.WaitDialogHelper;

import org.greenrobot.eventbus.EventBus;
import app.model.RefreshEvent;
import app.ui.AppUtils;

import com.elvelix.android.R;
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity;

public final class DelayedTask implements Runnable {
    public final int actionId;
    public final AddCoachScoreActivity activity;

    public DelayedTask(AddCoachScoreActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        switch (actionId) {
            case 0: {
                AddCoachScoreActivity activity = this.activity;
                View infoView = activity.infoView;
                infoView.requestFocus();
                return;
            }
            default: {
                AddCoachScoreActivity activity = this.activity;
                WaitDialogHelper waitDlgHelper = activity.waitDlgHelper;
                waitDlgHelper.dismiss();
                AppUtils.showToastRes(R.string.modify_success);
                activity.finish();
                // The event is posted after finish, so subscribers are told to refresh only once
                // this screen is already closing.
                EventBus.getDefault().post(new RefreshEvent());
                return;
            }
        }
    }
}
