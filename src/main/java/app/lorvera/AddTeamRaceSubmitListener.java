/*
 * Handles one click on the team-race order form according to position. 0 opens a popup over the
 * activity's swordLabels and hands the choice to TeamRaceSwordSelectListener, 1 starts the club
 * search for a result, and any other value validates the form and submits it. Validation reads the
 * team input plus the groupType, swordType and genderType strings kept on the activity, and stops
 * with a toast at the first problem. A valid form becomes a LorveRaOrderParam sent through
 * addLocalEventOrder. AddTeamRaceOrderCallback receives the result while commitHelper's dialog is
 * shown.
 */
package app.lorvera;

import android.content.Intent;
import android.view.View;

import app.api.ApiConfig;
import app.ui.common.DialogUtils;
import com.elvelix.android.R;
import com.elvelix.android.bean.LorveRaOrderParam;
import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.bean.SignUpPerson;
import com.elvelix.android.ui.club.search.FindClubActivity1;
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity;
import kotlin.text.StringsKt;
import app.util.ToastUtils;

import java.util.ArrayList;

/**
 * Submit-button listener for {@link AddTeamRaceOrderActivity} plus the
 * sub-action listeners used by the team-race form.
 *
 * <p>Position meanings:
 * <ol>
 *     <li>0 — open an option dialog for {@code ageItems},</li>
 *     <li>1 — launch
 *         {@link com.elvelix.android.ui.club.search.FindClubActivity1}
 *         for a result,</li>
 *     <li>any other value — validate the team-race order (team name, the
 *         three selections and at least three athletes) and enqueue the
 *         order request.</li>
 * </ol>
 */
public final class AddTeamRaceSubmitListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; it is final, so one instance always performs the same action.
     */
    public final int position;
    public final AddTeamRaceOrderActivity activity;

    @Override
    public void onClick(final View view) {
        switch (this.position) {
            case 0: {
                DialogUtils.INSTANCE.showPopupSelect(
                        this.activity,
                        this.activity.swordLabels,
                        new TeamRaceSwordSelectListener(this.activity));
                break;
            }            case 1: {
                // Request code 1 identifies this launch when the chosen club comes back to the
                // activity.
                this.activity.startActivityForResult(
                        new Intent(this.activity, FindClubActivity1.class), 1);
                break;
            }            default: {
                // Trimming means a name made only of spaces counts as blank and surrounding spaces
                // are not sent; for example, "  Hawks " is submitted as "Hawks".
                final String teamCode = StringsKt.trim(this.activity.inputTeamView.getText().toString()).toString();
                // Checks run in a fixed order, and only the first failure is shown: team name,
                // group, sword, sex, then athlete count. For example, a form with every field set
                // but two athletes gives the choose_athlete2 hint.
                if (StringsKt.isBlank(teamCode)) {
                    ToastUtils.showToast(R.string.input_team_name);
                } else if (StringsKt.isBlank(this.activity.groupType)) {
                    ToastUtils.showToast(R.string.select_group);
                } else if (StringsKt.isBlank(this.activity.swordType)) {
                    ToastUtils.showToast(R.string.select_sword);
                } else if (StringsKt.isBlank(this.activity.genderType)) {
                    ToastUtils.showToast(R.string.select_sex);
                } else if (this.activity.selectedAthletes.size() < 3) {
                    ToastUtils.showToast(R.string.choose_athlete2);
                } else {
                    final ArrayList<SignUpPerson> athletes = new ArrayList<>();
                    for (final MyChildrenBean.Data athlete : this.activity.selectedAthletes) {
                        // A missing userdata or missing field becomes an empty string, and a
                        // missing age becomes 0, so no athlete field passed on is null.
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
                    // Unlike the individual order, the five team slots come from the form and
                    // clubCode is passed as stored, while the group-contest flag is always "0".
                    final LorveRaOrderParam params = new LorveRaOrderParam(
                            this.activity.sportCode,
                            athletes,
                            teamCode,
                            this.activity.groupType,
                            this.activity.swordType,
                            this.activity.genderType,
                            this.activity.clubCode,
                            "0");
                    // enqueue returns at once, so this dialog stays up while the request is in
                    // flight.
                    this.activity.commitHelper.show(R.string.commit_order1, true);
                    ApiConfig.apiService
                            .addLocalEventOrder(params)
                            .enqueue(new AddTeamRaceOrderCallback(this.activity));
                }
                // Both the rejected and the submitted paths end here, so one click sends at most
                // one request.
                break;
            }
        }
    }

    /**
     * A NumberFormatException from Integer.parseInt maps to 0. For example, "12" gives 12, while
     * "12 " or "" give 0.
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
    public AddTeamRaceSubmitListener(final AddTeamRaceOrderActivity activity, final int position) {
        super();
        this.position = position;
        this.activity = activity;
    }
}
