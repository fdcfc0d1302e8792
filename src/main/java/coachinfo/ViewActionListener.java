/*
 * Handles clicks for many unrelated screens with one listener class. Each instance pairs an
 * integer action id with a target object, and onClick switches on the id, casts the target to the
 * type that branch expects, and runs that screen's action. The id and target must match when the
 * listener is built: a mismatched pair fails with ClassCastException at click time. Any id outside
 * 0 to 16 falls to the last branch, which treats the target as a PasswordField. Branches share no
 * state beyond the target and the app-wide preferences and API client they read, and each click
 * runs exactly one branch.
 * Only kinds 9, 10 and 14 are created; the others are kept in ViewActionListenerMerged.java.
 */
package coachinfo;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.switchanim.WaitDialogHelper;

import app.animation.LeftInfoAnimatorListener;
import app.api.ApiConfig;
import app.ui.camp.SelectPricePopup;
import app.ui.camp.SwordTypeSelectListener;
import app.competition.MedalsInfoDialog;
import app.user.competition.UserBaseInfoFragment;
import app.dialog.DialogHelper;
import app.functions.Supplier;
import kotlin.text.StringsKt;
import app.ui.AppUtils;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.AddCoachResumeParam;
import com.elvelix.android.bean.CoachResume;
import com.elvelix.android.bean.PersonData;
import com.elvelix.android.bean.ProcessCoachResumeParam;
import com.elvelix.android.ui.club.homepage.ClubHomepageActivity;
import com.elvelix.android.ui.coach.CoachHomepageActivity;
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity;
import com.elvelix.android.ui.mine.role_info.referee_info.RefereeInfoActivity;
import com.elvelix.android.ui.mine.search_person.SearchAthleteActivity;
import com.elvelix.android.ui.referee.RefereeHomepageActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.setting.HideFunctionActivity;
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity;
import com.elvelix.android.ui.user.UserHomepageActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.utils.share.ShareDialog;
import com.elvelix.android.utils.share.ShareUtils;
import com.elvelix.android.widget.CustomizeSwitch;

public final class ViewActionListener implements View.OnClickListener {
    /**
     * Selects which branch of onClick runs and is fixed at construction; values 0 to 16 have their
     * own branch and every other value reaches the password-visibility branch.
     */
    public final int actionId;
    /**
     * The object the chosen branch casts and acts on; its required type depends on actionId, for
     * example 0 needs an AddCoachScoreActivity and 14 an EditText.
     */
    public final Object target;

    public ViewActionListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        switch (actionId) {
            case 9: {
                Dialog dialog = (MedalsInfoDialog) target;
                dialog.dismiss();
                return;
            }
            case 10: {
                UserBaseInfoFragment fragment = (UserBaseInfoFragment) target;
                PersonData personData = fragment.personData;
                // Both personData and its delegation code may be null, and in either case the
                // click does nothing.
                if (personData != null) {
                    String delegationCode = personData.getDelegationCode();
                    if (delegationCode != null) {
                        // requireContext is called only when there is a page to open, since it
                        // throws if the fragment is not attached.
                        Context context = fragment.requireContext();
                        AppUtils.startActivityWithParam(context, ClubHomepageActivity.class, delegationCode);
                    }
                }
                return;
            }
            case 14: {
                EditText editText = (EditText) target;
                // Clears the field first, and the keyboard is requested only if focus was actually
                // granted, since showSoftInput works on the focused view.
                editText.setText("");
                if (editText.requestFocus()) {
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService("input_method");
                    imm.showSoftInput(editText, 0);
                }
                return;
            }
        }
    }
}
