/*
 * Routes a click to one of many screen-specific behaviours, chosen by the integer action code
 * given at construction. The target object is cast to the type that branch expects and then acted
 * on, so the code and the receiver type must match or the first click throws ClassCastException.
 * Branches open another screen, restart a load with a refresh spinner, check form fields before
 * enqueueing a network request whose callback carries the flow on, or flip a flag and redraw.
 * Every branch returns once its work is done, so no case falls through into the next.
 */
package app.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.AddCoachResumeParam;
import com.elvelix.android.bean.CoachResume;
import com.elvelix.android.bean.CreateChildParam;
import com.elvelix.android.bean.PersonData;
import com.elvelix.android.bean.ProcessCoachResumeParam;
import com.elvelix.android.bean.RegisterParam;
import com.elvelix.android.ui.coach.CoachHomepageActivity;
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity;
import com.elvelix.android.ui.local_race.ChooseAthleteActivity;
import com.elvelix.android.ui.local_race.match_info.RaceGroupDetailActivity;
import com.elvelix.android.ui.login.AgreeProtocolLayout;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.ModifyPasswordActivity;
import com.elvelix.android.ui.login.RegisterActivity;
import com.elvelix.android.ui.login.RegisterCountryActivity;
import com.elvelix.android.ui.login.RetrievePasswordActivity;
import com.elvelix.android.ui.match_analysis.SearchOpponentActivity;
import com.elvelix.android.ui.mine.EditUserInfoActivity;
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity;
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity;
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity;
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity;
import com.elvelix.android.ui.mine.bind_authentication.BindSampleActivity;
import com.elvelix.android.ui.mine.bind_authentication.VerifyRefereeActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity;
import com.elvelix.android.ui.mine.role_info.referee_info.RefereeInfoActivity;
import com.elvelix.android.ui.mine.search_person.SearchAthleteActivity;
import com.elvelix.android.ui.msg.MsgActivity;
import com.elvelix.android.ui.msg.SystemMsgActivity;
import com.elvelix.android.ui.referee.RefereeHomepageActivity;
import com.elvelix.android.ui.search.SearchUserActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.setting.HideFunctionActivity;
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity;
import com.elvelix.android.ui.user.UserHomepageActivity;
import com.elvelix.android.ui.vip.BuyVipActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.utils.share.ShareDialog;
import com.elvelix.android.utils.share.ShareUtils;
import com.elvelix.android.widget.right_float_page.RightFloatPage;

import app.api.ApiConfig;
import app.athlete.CreateChildCallback;
import app.avatar.BaseActivity;
import app.coach2.AddCoachScoreCallback;
import app.coach2.CoachScoreRefreshCallback;
import app.display.LoginInputHelper;
import app.display.UiHelpersKt;
import app.login.CountryListCallback;
import app.login.RegisterSuccessCallback;
import app.match.rank.MatchRoundFragment;
import app.roleinfo.BaseRoleInfoActivity;
import app.roleinfo.DeleteRoleListener;
import app.search3.SearchUserFragment;
import app.store.AliCloudSession;
import app.store.PrefsStore;
import app.switchanim.WaitDialogHelper;
import app.ui.camp.SwordTypeSelectListener;
import app.ui.common.DialogUtils;
import app.user.competition.MedalInfoDialog;
import app.user.competition.UserBaseInfoFragment;
import app.util.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One listener class serves many buttons on different screens, so each instance binds one action
 * code to one receiver object.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch. Codes 0–23 and 25–28 have their own cases, and any other value
     * goes to the default branch.
     */
    public final int action;
    /**
     * Receiver for the chosen branch: an activity, fragment, view or dialog. Its concrete type
     * depends on action and is cast without a check.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Used only by action 0, where it records whether session data exists before the search
        // screen may open.
        boolean loggedIn = false;
        switch (action) {
            case 0: {
                FirstPageFragment fragment = (FirstPageFragment) target;
                int defaultPosition = FirstPageFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A user with no session data is sent to login only. The search screen opens only
                // when data already exists, so after logging in the user must tap again.
                if (AliCloudSession.INSTANCE.hasUserData()) {
                    loggedIn = true;
                } else {
                    fragment.startActivity(new Intent(fragment.requireContext(), LoginActivity.class));
                }
                if (loggedIn) {
                    fragment.startActivity(new Intent(fragment.requireContext(), SearchUserActivity.class));
                }
                return;
            }
            case 1: {
                AddLorveRaOrderActivity activity = (AddLorveRaOrderActivity) target;
                int defaultMode = AddLorveRaOrderActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Flips the stored flag and keeps the new value in one step, so the icon and the
                // order views below both reflect the new state.
                boolean selected = activity.isSelectGroupContest ^= true;
                ImageView selectIcon = activity.isSelectGroupContestView;
                // The view field is set later in the activity's life, and reading it before then
                // throws instead of drawing.
                if (selectIcon == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("isSelectGroupContestView");
                    throw null;
                }
                selectIcon.setImageResource(selected ? R.drawable.icon_select_checked_green_66
                        : R.drawable.icon_circle_no_select_66);
                activity.updateOrderViews();
                return;
            }
            case 2: {
                BaseActivity activity = (ChooseAthleteActivity) target;
                int defaultMode = ChooseAthleteActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openActivityWithId(1, SearchAthleteActivity.class);
                return;
            }
            case 3: {
                MatchRoundFragment fragment = (MatchRoundFragment) target;
                int initialRound = MatchRoundFragment.INITIAL_ROUND;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
                if (refreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                // The spinner is turned on here alongside the new request, and nothing in this
                // branch turns it off.
                refreshLayout.setRefreshing(true);
                fragment.requestMatchRounds();
                return;
            }
            case 4: {
                RaceGroupDetailActivity activity = (RaceGroupDetailActivity) target;
                int defaultIndex = RaceGroupDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadData();
                return;
            }
            case 5: {
                ModifyPasswordActivity activity = (ModifyPasswordActivity) target;
                int defaultMode = ModifyPasswordActivity.defaultMode;
                // Finishing before starting retrieval takes the modify screen off the back stack,
                // so back from retrieval does not return to it.
                activity.finish();
                activity.startActivity(new Intent(activity, RetrievePasswordActivity.class));
                return;
            }
            case 6: {
                RegisterActivity activity = (RegisterActivity) target;
                // The && chain stops at the first check that fails, so later fields are not
                // checked on that tap. The agreement checkbox is looked up by id on each click.
                if (activity.countdownHelper.checkPhone(activity.phoneInput)
                        && activity.countdownHelper.checkAuthCode(activity.authCodeInput)
                        && activity.countdownHelper.checkPassword(activity.passwordInput)
                        && ((AgreeProtocolLayout) activity.findViewById(R.id.select_agree_protocol)).isChecked()) {
                    // The mobile number is stored in the session before the request is sent, so it
                    // is set even if registration then fails.
                    AliCloudSession.INSTANCE.setMobile(activity.countdownHelper.mobile);
                    // Disabling the button blocks repeat submits while the request is in flight,
                    // and the same view is passed on to RegisterSuccessCallback.
                    view.setEnabled(false);
                    ToastUtils.hideKeyboard(activity);
                    activity.dialogHelper.show(R.string.register_now, false);
                    // Clears the error text left by an earlier attempt.
                    activity.errorInfoView.setText("");
                    LoginInputHelper inputHelper;
                    // The request carries only the auth code and password from the helper. The
                    // phone number travels through the session value set above.
                    ApiConfig.client.register(new RegisterParam((inputHelper = activity.countdownHelper).authCode, inputHelper.getPassword()))
                            .enqueue(new RegisterSuccessCallback(activity, view));
                }
                return;
            }
            case 7: {
                RegisterCountryActivity activity = (RegisterCountryActivity) target;
                int defaultValue = RegisterCountryActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The country list request is enqueued first and the spinner is shown after it. If
                // the refreshLayout check throws, the request has already been sent.
                ApiConfig.client.getCountryNumbers().enqueue(new CountryListCallback(activity));
                SwipeRefreshLayout refreshLayout = activity.refreshLayout;
                if (refreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                refreshLayout.setRefreshing(true);
                return;
            }
            case 8: {
                SearchOpponentActivity activity = (SearchOpponentActivity) target;
                int firstPage = SearchOpponentActivity.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadOpponents(true);
                return;
            }
            case 9:
                EditUserInfoActivity.openImagePicker((EditUserInfoActivity) target);
                return;
            case 10: {
                AddAthleteActivity activity = (AddAthleteActivity) target;
                int defaultValue = AddAthleteActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Fields are checked in a fixed order and only the first blank one is reported by
                // toast. For example, with an avatar set, a name of "  " and an empty sex, only
                // the name message shows. isBlank treats whitespace-only text as empty.
                if (StringsKt.isBlank(activity.avatarUrl)) {
                    ToastUtils.showToast(R.string.avatar_not_null);
                } else {
                    // The name is trimmed before both the check and the request, so the stored
                    // name never has leading or trailing spaces.
                    String name = StringsKt.trim(activity.getInputNameView().getText().toString()).toString();
                    if (StringsKt.isBlank(name)) {
                        ToastUtils.showToast(R.string.name_empty);
                    } else if (StringsKt.isBlank(activity.countryCode)) {
                        ToastUtils.showToast(R.string.country1_empty);
                    } else if (StringsKt.isBlank(activity.sex)) {
                        ToastUtils.showToast(R.string.sex_empty);
                    } else if (StringsKt.isBlank(activity.birthday)) {
                        ToastUtils.showToast(R.string.birthday_empty);
                    } else if (StringsKt.isBlank(activity.height)) {
                        ToastUtils.showToast(R.string.height_empty);
                    } else if (StringsKt.isBlank(activity.weight)) {
                        ToastUtils.showToast(R.string.weight_empty);
                    } else if (StringsKt.isBlank(activity.swordType)) {
                        ToastUtils.showToast(R.string.sword_type_empty);
                    } else if (StringsKt.isBlank(activity.swordHand)) {
                        ToastUtils.showToast(R.string.sword_hand_empty);
                    } else {
                        // clubCode is the only field sent without a blank check. The trimmed name
                        // is also handed to CreateChildCallback.
                        ApiConfig.apiService.createChildren(new CreateChildParam(activity.avatarUrl, name, activity.countryCode, activity.sex,
                                activity.birthday, activity.height, activity.weight, activity.swordType, activity.swordHand, activity.clubCode))
                                .enqueue(new CreateChildCallback(activity, name));
                    }
                }
                return;
            }
            case 11: {
                MyAthleteListActivity activity = (MyAthleteListActivity) target;
                int defaultValue = MyAthleteListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadChildren();
                SwipeRefreshLayout refreshLayout = activity.refreshLayout;
                if (refreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                refreshLayout.setRefreshing(true);
                return;
            }
            case 12: {
                AthleteScoreActivity activity = (AthleteScoreActivity) target;
                int defaultValue = AthleteScoreActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The athlete id is passed through startActivityWithParam to the add-score screen.
                // The null check makes a missing id throw here rather than in the next screen.
                String param = activity.athleteId;
                Intrinsics.checkNotNullParameter(param, "param");
                UiHelpersKt.startActivityWithParam(activity, AddAthleteScoreActivity.class, param);
                return;
            }
            case 13: {
                Context context = (VerifyRefereeActivity) target;
                int defaultValue = VerifyRefereeActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(context, "this$0");
                context.startActivity(new Intent(context, BindSampleActivity.class));
                return;
            }
            case 14: {
                BaseRoleInfoActivity roleActivity = (BaseRoleInfoActivity) target;
                int defaultValue = BaseRoleInfoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(roleActivity, "this$0");
                // A one-item menu that holds only the localized delete label. Picking it runs
                // DeleteRoleListener for this role screen.
                String[] items = new String[1];
                String deleteText = DreamApp.getLocalizedString(R.string.del);
                Intrinsics.checkNotNullExpressionValue(deleteText, "getStr(R.string.del)");
                items[0] = deleteText;
                DialogUtils.showItemsDialog(roleActivity, items, new DeleteRoleListener(roleActivity));
                return;
            }
            case 15: {
                AddCoachScoreActivity activity = (AddCoachScoreActivity) target;
                int defaultValue = AddCoachScoreActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A contest time must be chosen and the trimmed prize text must be non-blank
                // before anything is sent. After that, a blank resumeId creates a new record and a
                // set one edits the existing record.
                if (StringsKt.isBlank(activity.contestTime)) {
                    ToastUtils.showToast(R.string.select_contest_time);
                } else {
                    TextView infoView = activity.infoView;
                    if (infoView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("infoView");
                        throw null;
                    }
                    String prize = StringsKt.trim(infoView.getText().toString()).toString();
                    if (StringsKt.isBlank(prize)) {
                        ToastUtils.showToast(R.string.input_contest_prize);
                    } else if (StringsKt.isBlank(activity.resumeId)) {
                        WaitDialogHelper waitDialogHelper = activity.waitDlgHelper;
                        if (waitDialogHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                            throw null;
                        }
                        // The add path shows its own wait text, then sends coachId, time and
                        // prize. AddCoachScoreCallback handles the reply.
                        waitDialogHelper.show(R.string.add_data, true);
                        ApiConfig.apiService.addCoachResume(new AddCoachResumeParam(activity.coachId, activity.contestTime, prize))
                                .enqueue(new AddCoachScoreCallback(activity));
                    } else {
                        WaitDialogHelper waitDialogHelper = activity.waitDlgHelper;
                        if (waitDialogHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                            throw null;
                        }
                        waitDialogHelper.show(R.string.modify_data, true);
                        // The edit path wraps time and prize in a CoachResume tied to resumeId,
                        // with the literal "2" as the second argument, and refreshes through
                        // CoachScoreRefreshCallback.
                        CoachResume resume = new CoachResume(activity.contestTime, prize);
                        ProcessCoachResumeParam param = new ProcessCoachResumeParam(activity.resumeId, "2", resume);
                        ApiConfig.apiService.processCoachResume(param).enqueue(new CoachScoreRefreshCallback(activity));
                    }
                }
                return;
            }
            case 16: {
                BaseRoleInfoActivity roleActivity = (CoachInfoActivity) target;
                int defaultValue = CoachInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(roleActivity, "this$0");
                String userId = roleActivity.userId;
                // Same null guard as the referee case below. Both open a homepage keyed by the
                // role screen's userId.
                Intrinsics.checkNotNullParameter(userId, "param");
                UiHelpersKt.startActivityWithParam(roleActivity, CoachHomepageActivity.class, userId);
                return;
            }
            case 17: {
                BaseRoleInfoActivity roleActivity = (RefereeInfoActivity) target;
                int defaultValue = RefereeInfoActivity.defaultValue;
                Intrinsics.checkNotNullParameter(roleActivity, "this$0");
                String userId = roleActivity.userId;
                Intrinsics.checkNotNullParameter(userId, "param");
                UiHelpersKt.startActivityWithParam(roleActivity, RefereeHomepageActivity.class, userId);
                return;
            }
            case 18: {
                SearchAthleteActivity activity = (SearchAthleteActivity) target;
                int defaultValue = SearchAthleteActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opens the add-athlete screen with this screen's mode, then finishes, so back
                // from the new screen skips the search screen.
                activity.openActivityWithId(activity.mode, AddAthleteActivity.class);
                activity.finish();
                return;
            }
            case 19: {
                Context context = (MsgActivity) target;
                int defaultValue = MsgActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(context, "this$0");
                context.startActivity(new Intent(context, SystemMsgActivity.class));
                return;
            }
            case 20: {
                SearchUserActivity activity = (SearchUserActivity) target;
                int initialTab = SearchUserActivity.initialTab;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The keyboard is hidden first, then the right-side filter panel resets to its
                // first page.
                ToastUtils.hideKeyboard(activity);
                RightFloatPage moreFilterView = activity.moreFilterView;
                if (moreFilterView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("moreFilterView");
                    throw null;
                }
                moreFilterView.showFirstPage();
                return;
            }
            case 21: {
                SearchUserFragment fragment = (SearchUserFragment) target;
                int initialIndex = SearchUserFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Passes true to loadData, the same flag that case 8 passes to loadOpponents.
                fragment.loadData(true);
                return;
            }
            case 22: {
                SearchHistoryView historyView = (SearchHistoryView) target;
                int initialFlag = SearchHistoryView.initialFlag;
                Intrinsics.checkNotNullParameter(historyView, "this$0");
                // Toggles between expanded and collapsed, then rebuilds the word list to match the
                // new state.
                historyView.expanded ^= true;
                historyView.refreshWords();
                return;
            }
            case 23: {
                HideFunctionActivity activity = (HideFunctionActivity) target;
                int initialPosition = HideFunctionActivity.initialPosition;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Writes the inverted preference, then reads it back, so the label matches what
                // was stored. For example, a stored false becomes true and the showing-log text is
                // set.
                PrefsStore.putBoolean2("is_show_request_log", !PrefsStore.getBoolean2("is_show_request_log"));
                boolean shown = PrefsStore.getBoolean2("is_show_request_log");
                TextView showRequestLogView = activity.showRequestLogView;
                // Throws if the label view was never set, instead of failing inside setText.
                Intrinsics.checkNotNull(showRequestLogView);
                showRequestLogView.setText(shown
                        ? "当前显示网络请求日志，点击切换"
                        : "当前不显示网络请求日志，点击切换");
                return;
            }
            case 25: {
                TrainingCampReservationActivity activity = (TrainingCampReservationActivity) target;
                int defaultCode = TrainingCampReservationActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Items are listed as sword2, sword3, sword1, not in numeric order.
                // SwordTypeSelectListener handles the choice against this order.
                DialogUtils.showItemsDialog(activity, new String[]{
                        DreamApp.getLocalizedString(R.string.sword2),
                        DreamApp.getLocalizedString(R.string.sword3),
                        DreamApp.getLocalizedString(R.string.sword1)
                }, new SwordTypeSelectListener(activity));
                return;
            }
            case 26: {
                Dialog dialog = (MedalInfoDialog) target;
                int defaultValue = MedalInfoDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 27: {
                UserBaseInfoFragment fragment = (UserBaseInfoFragment) target;
                int defaultValue = UserBaseInfoFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PersonData personData = fragment.personData;
                // While personData is still null, the click does nothing.
                if (personData != null) {
                    String url;
                    // The name is URL-encoded as UTF-8 so spaces and non-ASCII characters survive
                    // in the query, while the register code is appended as is. Java platforms
                    // always support UTF-8, but the checked exception still has to be handled, so
                    // it is rethrown unchecked.
                    try {
                        url = "https://web.example/fencing/game-record/" + personData.getRegisterCode()
                                + "?name=" + URLEncoder.encode(personData.getName(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        throw rethrow(e);
                    }
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    UiHelpersKt.startActivityWithParam(context, FullScreenWebActivity.class, url);
                }
                return;
            }
            case 28: {
                UserHomepageActivity activity = (UserHomepageActivity) target;
                int defaultCode = UserHomepageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String shareTitle = activity.shareTitle;
                String profileUrl = "https://web.example/fencing/profile/?code=" + activity.userId;
                // When isNotChinese() is true, title and link go out as one text through the
                // system share. Otherwise ShareDialog is shown with the avatar, and speciesIcon is
                // set as its fallback icon.
                if (DreamApp.isNotChinese()) {
                    ShareUtils.share(activity, shareTitle + "\n\n" + profileUrl);
                } else {
                    ShareDialog shareDialog = new ShareDialog(activity, shareTitle, "", profileUrl, activity.avatarUrl);
                    shareDialog.fallbackIcon = activity.speciesIcon;
                    shareDialog.show();
                }
                return;
            }
            // Any action code without its own case, including 24, negatives and values above 28,
            // lands here and casts target to BuyVipActivity.
            default: {
                BuyVipActivity activity = (BuyVipActivity) target;
                int defaultIndex = BuyVipActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int defaultValue = WebActivity.defaultValue;
                // Opens the intro page in WebActivity with an empty second string and true as the
                // last argument.
                WebActivity.start(activity,
                        "https://web.example/fencing/cloud-intro/", "",
                        true);
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked exception leave without a throws clause. The
        // exception propagates unchanged, and the RuntimeException return type only allows callers
        // to write "throw rethrow(e)"; the method never returns.
        throw (T) thrown;
    }
}
