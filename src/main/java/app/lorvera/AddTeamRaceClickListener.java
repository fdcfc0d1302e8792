package app.lorvera;

import android.content.Intent;
import android.view.View;

import app.ui.common.DialogUtils;
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity;
import com.elvelix.android.ui.local_race.ChooseAthleteActivity;

/**
 * {@link View.OnClickListener} for the team-race variant of the entry
 * activity ({@link AddTeamRaceOrderActivity}).
 *
 * <p>The dispatcher picks one of three behaviours based on
 * {@link #position}:
 * <ol>
 *     <li>0 — open an option dialog for {@code sexItems},</li>
 *     <li>1 — open an option dialog for {@code clubItems},</li>
 *     <li>any other value — set {@link RaceSharedState#limit} to {@code 4} and launch
 *         {@link com.elvelix.android.ui.local_race.ChooseAthleteActivity}.</li>
 * </ol>
 */
public final class AddTeamRaceClickListener implements View.OnClickListener {

    public final int position;
    public final AddTeamRaceOrderActivity activity;
    @Override public void onClick(final View view) {
        switch (this.position) {
            case 0: {
                DialogUtils.INSTANCE.showPopupSelect(
                        this.activity,
                        this.activity.groupItems,
                        new TeamRaceGroupSelectListener(this.activity));
                break;
            }            case 1: {
                DialogUtils.INSTANCE.showPopupSelect(
                        this.activity,
                        this.activity.sexLabels,
                        new TeamRaceSexSelectListener(this.activity));
                break;
            }            default: {
                RaceSharedState.limit = 4;
                final Intent intent = new Intent(this.activity, ChooseAthleteActivity.class);
                this.activity.startActivity(intent);
                break;
            }
        }
    }
    public AddTeamRaceClickListener(final AddTeamRaceOrderActivity activity, final int position) {
        super();
        this.position = position;
        this.activity = activity;
    }
}
