/*
 * Shared click listener for many unrelated screens: the action code picks a branch and the target
 * object is cast to the type that branch expects, so each listener must be built with a matching
 * pair or the cast throws ClassCastException. Branches submit forms after validating input, start
 * activities, fire network requests with callbacks, or change a view directly. Action 2 and any
 * code above 21 match no case and do nothing.
 */
package app.order;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.AddVipOrderParam;
import com.elvelix.android.bean.MyRolesBean;
import com.elvelix.android.bean.OrderData;
import com.elvelix.android.bean.PersonData;
import com.elvelix.android.bean.RequestRefundParam;
import com.elvelix.android.bean.SignTrainProductParam;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.mine.bind_authentication.VerifyCoachActivity;
import com.elvelix.android.ui.mine.bind_authentication.VerifyRefereeActivity;
import com.elvelix.android.ui.mine.order.RequestRefundActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity;
import com.elvelix.android.ui.mine.role_info.referee_info.RefereeInfoActivity;
import com.elvelix.android.ui.msg.MsgActivity;
import com.elvelix.android.ui.msg.SendMeMsgActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.select_country.SelectCountryActivity;
import com.elvelix.android.ui.setting.BlockedPersonActivity;
import com.elvelix.android.ui.setting.PrivacyActivity;
import com.elvelix.android.ui.setting.TestFuncActivity;
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity;
import com.elvelix.android.ui.vip.BuyVipActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.ui.web.WebBaseActivity;
import com.elvelix.android.widget.CustomizeSwitch;
import com.elvelix.android.utils.share.ShareDialog;

import app.search2.ClearHistoryAction;
import app.country.select.CountryListCallback;
import app.ui.camp.SelectPricePopup;
import app.ui.camp.ReservationCallback;
import app.user.competition.OpenAthleteListAction;
import app.user.competition.UserBaseInfoFragment;
import app.ui.vip.AddVipOrderCallback;
import kotlin.text.StringsKt;
import app.display.UiHelpersKt;
import app.ui.ImageUploadPanel;
import app.ui.PhoneNumberValidator;
import app.api.ApiConfig;
import app.avatar.BaseActivity;
import app.animation.LeftInfoAnimatorListener;
import app.switchanim.WaitDialogHelper;
import app.coach2.CoachScoreFragment;
import app.ui.common.DialogUtils;
import app.dialog.DialogHelper;
import app.search2.SearchUserActivity2;
import app.util.ToastUtils;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import retrofit2.Call;

public final class DispatchClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Untyped so one class can serve every screen; its runtime type must match the branch chosen
     * by action.
     */
    public final Object target;
    public DispatchClickListener(int ac2, Object ac) {
        action = ac2;
        target = ac;
    }

    @Override
    public void onClick(View v) {
        Object ac = target;
        switch (action)
        {
            case 0: {
                RequestRefundActivity activity = (RequestRefundActivity) ac;
                OrderData order = activity.orderData;
                // Without loaded order data the click is ignored.
                if (order != null) {
                    EditText reasonView = activity.inputReasonView;
                    String reason = StringsKt.trim(reasonView.getText().toString()).toString();
                    // An empty or whitespace-only reason shows a toast and sends nothing, since
                    // the text is trimmed first.
                    if (reason.length() == 0) {
                        ToastUtils.showToast(R.string.input_refund_reason);
                    } else {
                        ImageUploadPanel imagesHelper = activity.uploadImagesHelper;
                        // Image paths collected by the upload panel go into the refund request as
                        // they stand.
                        ArrayList<String> images = imagesHelper.imagePaths;
                        WaitDialogHelper waitHelper = activity.waitDlgHelper;
                        waitHelper.show(R.string.commit_refund1, true);
                        String tradetype = order.getTradetype();
                        // Trade type "0" goes to requestRefund and "1" to requestEventRefund; both
                        // send the same trade number, reason and image paths and report to
                        // RequestRefundCallback.
                        if ("0".equals(tradetype)) {
                            Call<HttpResult> call = ApiConfig.apiService.requestRefund(
                                    new RequestRefundParam(activity.tradeNo, reason, images));
                            call.enqueue(new RequestRefundCallback(activity));
                        } else if ("1".equals(tradetype)) {
                            Call<HttpResult> call = ApiConfig.apiService.requestEventRefund(
                                    new RequestRefundParam(activity.tradeNo, reason, images));
                            call.enqueue(new RequestRefundCallback(activity));
                        }
                    }
                }
                break;
            }
            case 1:
                ((Function0) ac).invoke();
                break;
            case 3: {
                AddCoachScoreActivity activity = (AddCoachScoreActivity) ac;
                app.datepicker.DatePickerHelper dateHelper = activity.dateHelper;
                // Opens the date picker seeded with the activity's contestTime.
                dateHelper.show(activity.contestTime);
                break;
            }
            case 4: {
                CoachInfoActivity activity = (CoachInfoActivity) ac;
                MyRolesBean.Data data = activity.roleData;
                if (data != null) {
                    MyRolesBean.UserData userdata = data.getUserdata();
                    String name;
                    // Falls back to an empty name when the user data or its name is null, and to
                    // an empty status below, so the launch never receives null for these two.
                    if (userdata == null || (name = userdata.getName()) == null) {
                        name = "";
                    }
                    String checkstatus = data.getCheckstatus();
                    String status = checkstatus == null ? "" : checkstatus;
                    // Passes the role code, name and status to the verify screen, then finishes
                    // the info screen so it is removed from the back stack.
                    BaseActivity.launchActivity(activity, VerifyCoachActivity.class, activity.roleCode, name, status,
                            null, null, null, false, 0, 496);
                    activity.finish();
                }
                break;
            }
            case 5: {
                CoachScoreFragment fragment = (CoachScoreFragment) ac;
                Context context = fragment.requireContext();
                // Opens the add-score screen with the fragment's coach code as its parameter.
                UiHelpersKt.startActivityWithParam(context, AddCoachScoreActivity.class, fragment.coachCode);
                break;
            }
            case 6: {
                RefereeInfoActivity activity = (RefereeInfoActivity) ac;
                MyRolesBean.Data data = activity.roleData;
                // Same flow as action 4 but for referees: a null name or status becomes an empty
                // string, the verify screen opens and this activity finishes.
                if (data != null) {
                    MyRolesBean.UserData userdata = data.getUserdata();
                    String name;
                    if (userdata == null || (name = userdata.getName()) == null) {
                        name = "";
                    }
                    String checkstatus = data.getCheckstatus();
                    String status = checkstatus == null ? "" : checkstatus;
                    BaseActivity.launchActivity(activity, VerifyRefereeActivity.class, activity.roleCode, name, status,
                            null, null, null, false, 0, 496);
                    activity.finish();
                }
                break;
            }
            case 7:
                ((SearchUserActivity2) ac).loadData(true);
                break;
            case 8: {
                Context context = (MsgActivity) ac;
                // Starts SendMeMsgActivity with an explicit intent from the message screen.
                context.startActivity(new Intent(context, SendMeMsgActivity.class));
                break;
            }
            case 9: {
                SearchHistoryView historyView = (SearchHistoryView) ac;
                Context context = historyView.getContext();
                String msg = DreamApp.getStr(R.string.delete_recent_search);
                // Asks for confirmation with the delete_recent_search text; clearing is left to
                // ClearHistoryAction, which receives the history view.
                DialogHelper.INSTANCE.createMessageDialog(context, msg, null, null, new ClearHistoryAction(historyView));
                break;
            }
            case 10: {
                SelectCountryActivity activity = (SelectCountryActivity) ac;
                // Fetches the country list; CountryListCallback handles the result for the
                // activity.
                ApiConfig.apiService.getCountryList().enqueue(new CountryListCallback(activity));
                break;
            }
            case 11:
                ((BlockedPersonActivity) ac).loadBlockedList();
                break;
            case 12: {
                Context context = (PrivacyActivity) ac;
                // Opens the blocked-person list from the privacy screen.
                context.startActivity(new Intent(context, BlockedPersonActivity.class));
                break;
            }
            case 13: {
                Context context = (TestFuncActivity) ac;
                // opens the WeChat scanner
                try {
                    // Builds an explicit intent to another app's launcher component with a
                    // scanner-shortcut extra; if startActivity throws, for example because that
                    // app is absent, the catch shows a short toast instead of crashing.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    intent.setFlags(335544320);
                    intent.setAction("android.intent.action.VIEW");
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context,
                            "\u6253\u5f00\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u5b89\u88c5\u4e86\u5fae\u4fe1",
                            0).show();
                    e.printStackTrace();
                }
                break;
            }
            case 14: {
                SelectPricePopup popup = (SelectPricePopup) ac;
                // Clearing both bounds resets the price filter inputs to empty.
                popup.minPriceInput.setText("");
                popup.maxPriceInput.setText("");
                break;
            }
            case 15: {
                TrainingCampReservationActivity activity = (TrainingCampReservationActivity) ac;
                String name = StringsKt.trim(((TextView) activity.findViewById(R.id.input_name)).getText().toString())
                        .toString();
                // Checks run in order and stop at the first failure: an empty name, then a contact
                // failing PhoneNumberValidator.isValidPhone, each shows its own toast; age and
                // remark are sent trimmed, even if empty.
                if (name.length() == 0) {
                    ToastUtils.showToast(R.string.input_athlete_name);
                } else {
                    String contact = StringsKt.trim(((TextView) activity.findViewById(R.id.input_contact)).getText()
                            .toString()).toString();
                    if (!PhoneNumberValidator.isValidPhone(contact)) {
                        ToastUtils.showToast(R.string.input_contact);
                    } else {
                        String age = StringsKt.trim(((TextView) activity.findViewById(R.id.input_age)).getText()
                                .toString()).toString();
                        String remark = StringsKt.trim(((TextView) activity.findViewById(R.id.input_remark)).getText()
                                .toString()).toString();
                        WaitDialogHelper waitHelper = activity.waitDlgHelper;
                        // The wait dialog goes up only after both checks pass.
                        waitHelper.show(R.string.reservation1, true);
                        SignTrainProductParam param = new SignTrainProductParam(activity.productId, name, contact,
                                activity.specId, age, remark);
                        // The request carries the product id, name, contact, spec id, age and
                        // remark, and ReservationCallback handles the reply.
                        ApiConfig.apiService.signTrainProduct(param).enqueue(new ReservationCallback(activity));
                    }
                }
                break;
            }
            case 16: {
                UserBaseInfoFragment fragment = (UserBaseInfoFragment) ac;
                PersonData person = fragment.personData;
                // Nothing happens unless the person data and its register code are both present.
                if (person != null) {
                    String registerCode = person.getRegisterCode();
                    if (registerCode != null) {
                        // A bound athlete goes straight to match analysis for the register code;
                        // otherwise a dialog with a bind button is shown and OpenAthleteListAction
                        // is passed as its action.
                        if (fragment.isBoundAthlete) {
                            Context context = fragment.requireContext();
                            UiHelpersKt.startActivityWithParam(context, MatchAnalysisActivity.class, registerCode);
                        } else {
                            Context context = fragment.requireContext();
                            DialogHelper.INSTANCE.createMessageDialog(context,
                                    "\u60a8\u9700\u8981\u5148\u7ed1\u5b9a\u8fd0\u52a8\u5458\u624d\u53ef\u67e5\u770b",
                                    DreamApp.getStr(R.string.bind1), null, new OpenAthleteListAction(fragment));
                        }
                    }
                }
                break;
            }
            case 17: {
                BuyVipActivity activity = (BuyVipActivity) ac;
                WaitDialogHelper waitHelper = activity.waitDlgHelper;
                waitHelper.show(R.string.pay_now, false);
                // Converts the price to an integer amount in hundredths with a cast that drops any
                // leftover fraction, for example 12.5 gives 1250; the same amount goes into the
                // order and the callback.
                int amount = (int) (activity.getPrice() * 100);
                AddVipOrderParam param = new AddVipOrderParam(amount);
                // This request is built from ApiConfig.errorHandler, not apiService.
                ApiConfig.errorHandler.addVipOrder(param).enqueue(new AddVipOrderCallback(activity, amount));
                break;
            }
            case 18: {
                WebBaseActivity web = (FullScreenWebActivity) ac;
                // Acts like the back button on the full-screen web page.
                web.onBackPressed();
                break;
            }
            case 19: {
                WebBaseActivity web = (WebActivity) ac;
                // Reloads the current page in the web view.
                web.getWebView().reload();
                break;
            }
            case 20: {
                // Empties the edit text and hides the soft keyboard for it.
                TextView tv = (EditText) ac;
                tv.setText("");
                ToastUtils.hideSoftInput(tv);
                break;
            }
            case 21:
                ((ShareDialog) ac).dismiss();
                break;
        }
    }
}
