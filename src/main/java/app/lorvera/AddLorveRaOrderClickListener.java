/*
 * Handles one click on the local-race order screen according to position: 0 launches athlete
 * selection, and any other value turns the activity's selected athletes into SignUpPerson entries.
 * It wraps them in a LorveRaOrderParam with the activity's sportCode and group-contest flag, shows
 * the wait dialog and enqueues addLocalEventOrder with AddLorveRaOrderCallback. Activity state is
 * read at click time, so athletes chosen after the listener was built are the ones sent.
 */
package app.lorvera;

import android.content.Intent;
import android.view.View;

import app.api.ApiConfig;
import com.elvelix.android.R;
import com.elvelix.android.bean.LorveRaOrderParam;
import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.bean.SignUpPerson;
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity;
import com.elvelix.android.ui.local_race.ChooseAthleteActivity;
import app.util.ToastUtils;

import java.util.ArrayList;

/**
 * {@link View.OnClickListener} for {@link AddLorveRaOrderActivity}.
 *
 * <p>Dispatches on {@link #position}:
 * <ul>
 *     <li>0 — open {@link ChooseAthleteActivity} to choose the athletes,</li>
 *     <li>any other value — submit the local-race order for the selected
 *         athletes; an empty selection only shows a hint.</li>
 * </ul>
 */
public final class AddLorveRaOrderClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; it is final, so one instance always performs the same action.
     */
    public final int position;
    public final AddLorveRaOrderActivity activity;
    @Override public void onClick(View v) {
        switch (this.position) {
            case 0: {
                final Intent intent = new Intent(this.activity, ChooseAthleteActivity.class);
                this.activity.startActivity(intent);
                break;
            }            default: {
                // An empty selection only shows the hint, and the break leaves the switch before
                // any dialog or request is started.
                if (this.activity.selectedAthletes.isEmpty()) {
                    ToastUtils.showToast(R.string.choose_athlete1);
                    break;
                }
                final ArrayList<SignUpPerson> athletes = new ArrayList<>();
                for (final MyChildrenBean.Data athlete : this.activity.selectedAthletes) {
                    // A missing userdata or missing field becomes an empty string, and a missing
                    // age becomes 0, so no athlete field passed on is null.
                    SignUpPerson entity = new SignUpPerson(
                            athlete.getUserdata() == null || athlete.getUserdata().getRegisterCode() == null
                                    ? "" : athlete.getUserdata().getRegisterCode(),
                            athlete.getUserdata() == null || athlete.getUserdata().getName() == null
                                    ? "" : athlete.getUserdata().getName(),
                            athlete.getUserdata() == null || athlete.getUserdata().getSpecies() == null
                                    ? "" : athlete.getUserdata().getSpecies(),
                            athlete.getUserdata() == null || athlete.getUserdata().getSex() == null
                                    ? "" : athlete.getUserdata().getSex(),
                            athlete.getUserdata() == null || athlete.getUserdata().getAge() == null
                                    ? 0 : parseAge(athlete.getUserdata().getAge()));
                    athletes.add(entity);
                }
                // The five string slots that the team-race submit fills with team data are empty
                // here; the last argument is "1" when isSelectGroupContest is set and "0"
                // otherwise.
                final LorveRaOrderParam params = new LorveRaOrderParam(
                        this.activity.sportCode,
                        athletes,
                        "", "", "", "", "",
                        this.activity.isSelectGroupContest ? "1" : "0");
                // enqueue returns at once, so the dialog stays up while the request is in flight
                // and the callback gets the response later.
                this.activity.waitDialogHelper.show(R.string.commit_order1, true);
                ApiConfig.apiService
                        .addLocalEventOrder(params)
                        .enqueue(new AddLorveRaOrderCallback(this.activity));
                break;
            }
        }
    }

    /**
     * A NumberFormatException from Integer.parseInt maps to 0. For example, "7" gives 7, while "
     * 7", "7.5", "" and "99999999999" (out of int range) all give 0.
     */
    private static int parseAge(final String age) {
        try {
            return Integer.parseInt(age);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Both values are fixed here, so the branch and the activity cannot change after construction.
     */
    public AddLorveRaOrderClickListener(final AddLorveRaOrderActivity activity, final int position) {
        super();
        this.position = position;
        this.activity = activity;
    }
}
