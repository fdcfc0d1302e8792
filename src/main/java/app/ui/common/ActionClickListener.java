/*
 * One View.OnClickListener class serves many screens. Each instance is built with an action number
 * and a target object, and onClick switches on that number, casts the target to the type the
 * branch expects and calls into it. Most branches do one of four things: reload a list, open
 * another activity, flip a small piece of UI state, or send a request through ApiConfig whose
 * callback receives the target. The number and target are fixed together at construction, so the
 * caller must pass the object type the chosen branch casts to; ConfirmDialog, for example, passes
 * action 1 and itself.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.AddFollowParam;
import com.elvelix.android.bean.ChangedPasswordParam;
import com.elvelix.android.bean.RegisterCodeParam2;
import com.elvelix.android.bean.ResetPasswordParam;
import com.elvelix.android.bean.WxPayOrderParam;
import com.elvelix.android.ui.find_coach.CoachMsgActivity;
import com.elvelix.android.ui.find_coach.SearchCoach1Activity;
import com.elvelix.android.ui.find_coach.SelectAuthAthleteActivity;
import com.elvelix.android.ui.local_race.ChooseAthleteActivity;
import com.elvelix.android.ui.local_race.match_info.MatchGroupActivity2;
import com.elvelix.android.ui.login.AgreeProtocolLayout;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.ModifyPasswordActivity;
import com.elvelix.android.ui.login.RetrievePasswordActivity;
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.match_analysis.OpponentDetailActivity;
import com.elvelix.android.ui.mine.athlete_info.AthleteInfoActivity;
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity;
import com.elvelix.android.ui.mine.bind_authentication.BindSampleActivity;
import com.elvelix.android.ui.mine.bind_authentication.VerifyCoachActivity;
import com.elvelix.android.ui.mine.order.AddOrderActivity;
import com.elvelix.android.ui.mine.order.MyOrderActivity;
import com.elvelix.android.ui.mine.order.PaySuccessActivity;
import com.elvelix.android.ui.mine.search_person.SearchAthleteActivity;
import com.elvelix.android.ui.search.SearchUserActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity;
import com.elvelix.android.widget.right_float_page.RightFloatPage;

import app.search.BaseSearchActivity;
import kotlin.jvm.internal.Intrinsics;
import app.coach.SelectAthleteCallback;
import app.firstpage.FirstPageFragment;
import app.follow.FollowCallback;
import app.follow.FollowHelper;
import app.follow.PagedListFragment;
import app.follow.UnfollowCallback;
import android.text.TextUtils;
import kotlin.text.StringsKt;
import app.store.AliCloudSession;
import app.match.rank.MatchGroupDataFragment;
import app.match.rank.MatchRankFragment;
import app.api.ApiConfig;
import app.login.ModifyPasswordCallback;
import app.login.ResetPasswordCallback;
import verify.VerifyBaseActivity;
import app.order.OrderListFragment;
import app.order.PayDialog;
import app.order.WxPayOrderCallback;
import app.ixvenix.ListenerWrapper;
import app.fencing.content.BlogFragment;
import app.fencing.content.FollowFragment;
import app.util.ToastUtils;
import blog.BlogListActivity;
import kotlin.jvm.functions.Function0;

// Shared click listener; the action number selects what happens to the target object.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor. Values 0 to 28 each have their own branch, and every other
     * value, negatives included, falls to the default branch.
     */
    public final int action;
    /**
     * Receiver of the action. Its runtime type must match the cast in the branch for action, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A null target fails in every branch: either the Kotlin null check throws
        // NullPointerException, or the first field or method access on it does.
        final int action = this.action;
        final Object target = this.target;

        switch (action) {
            case 0: {
                var exitShareListener = (ConfirmDialog) target;
                Intrinsics.checkNotNullParameter(exitShareListener, "this$0");
                // Dismisses only when the dialog is cancelable. ConfirmDialog sets that flag to
                // true in its constructor, so the dialog closes.
                if (exitShareListener.cancelable) {
                    exitShareListener.dismiss();
                }
                break;
            }
            case 1: {
                var confirmDialog = (ConfirmDialog) target;
                // Runs the confirm callback before dismissing. The listener must be a
                // ListenerWrapper whose target is a Function0. If the listener or the wrapped
                // function is null, the call is skipped but the dialog still closes when
                // cancelable.
                var listener = confirmDialog.listener;
                if (listener != null) {
                    Function0 handler = (Function0) ((ListenerWrapper) listener).target;
                    if (handler != null) {
                        handler.invoke();
                    }
                }
                if (confirmDialog.cancelable) {
                    confirmDialog.dismiss();
                }
                break;
            }
            case 2: {
                var blogFragment = (BlogFragment) target;
                int defaultState = BlogFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(blogFragment, "this$0");
                // Reload branches 2 to 5, 15 and 27 each call their target's load method with
                // true; what the flag means lives in those methods.
                blogFragment.loadBlogs(true);
                break;
            }
            case 3: {
                var followFragment = (FollowFragment) target;
                int defaultPage = FollowFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(followFragment, "this$0");
                followFragment.loadBlogs(true);
                break;
            }
            case 4: {
                var blogListActivity = (BlogListActivity) target;
                int initialIndex = BlogFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(blogListActivity, "this$0");
                blogListActivity.loadData(true);
                break;
            }
            case 5: {
                var baseSearchActivity = (BaseSearchActivity) target;
                int emptyState = BaseSearchActivity.EMPTY_STATE;
                Intrinsics.checkNotNullParameter(baseSearchActivity, "this$0");
                baseSearchActivity.loadData(true);
                break;
            }
            case 6: {
                var targetView = (View) target;
                int startPage = CoachMsgActivity.START_PAGE;
                // INVISIBLE hides the view but keeps its layout space, unlike GONE.
                targetView.setVisibility(View.INVISIBLE);
                break;
            }
            case 7: {
                var searchCoach1Activity = (SearchCoach1Activity) target;
                int initialIndex = SearchCoach1Activity.initialIndex;
                Intrinsics.checkNotNullParameter(searchCoach1Activity, "this$0");
                // Starts the province/city picker with request code 1; the activity's result
                // handler sees the chosen value under that code.
                searchCoach1Activity.startActivityForResult(new Intent(searchCoach1Activity, SelectProvinceCity1Activity.class), 1);
                break;
            }
            case 8: {
                var selectAuthAthleteActivity = (SelectAuthAthleteActivity) target;
                int defaultCode = SelectAuthAthleteActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(selectAuthAthleteActivity, "this$0");
                // Fetches certified athletes asynchronously. SelectAthleteCallback holds the
                // activity so it can deliver the response.
                ApiConfig.cache.getCertifiedAthlete().enqueue(new SelectAthleteCallback(selectAuthAthleteActivity));
                break;
            }
            case 9: {
                var firstPageFragment = (FirstPageFragment) target;
                int defaultPosition = FirstPageFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(firstPageFragment, "this$0");
                // The session check picks the destination: without user data the login screen
                // opens, with it the user search screen. The flag is read once, so exactly one of
                // the two starts.
                boolean hasUserData = AliCloudSession.INSTANCE.hasUserData();
                if (!hasUserData) {
                    firstPageFragment.startActivity(new Intent(firstPageFragment.requireContext(), LoginActivity.class));
                }
                if (hasUserData) {
                    firstPageFragment.startActivity(new Intent(firstPageFragment.requireContext(), SearchUserActivity.class));
                    break;
                }
                break;
            }
            case 10: {
                PagedListFragment pagedListFragment = (PagedListFragment) target;
                int defaultPage = PagedListFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(pagedListFragment, "this$0");
                // Paging is reset to 1 before loadFollows, so the load begins from the first page
                // whatever page was reached before.
                pagedListFragment.page = 1;
                pagedListFragment.loadFollows();
                break;
            }
            case 11: {
                var followHelper = (FollowHelper) target;
                Intrinsics.checkNotNullParameter(followHelper, "this$0");
                // The helper's current flag decides the request. When followed, it shows the
                // cancel-follow wait dialog and sends removeFollow with registerCode. Otherwise it
                // shows the follow wait dialog and sends addFollow with registerCode and
                // targetUserId. The flag is not changed here; the callbacks receive the helper.
                boolean following = followHelper.followed;
                String userId = followHelper.registerCode;
                var waitDialog = followHelper.loadingDialog;
                if (following) {
                    waitDialog.show(R.string.cancel_follow, false);
                    ApiConfig.apiService.removeFollow(new RegisterCodeParam2(userId)).enqueue(new UnfollowCallback(followHelper));
                    break;
                } else {
                    waitDialog.show(R.string.do_follow, false);
                    ApiConfig.apiService.addFollow(new AddFollowParam(userId, followHelper.targetUserId)).enqueue(new FollowCallback(followHelper));
                    break;
                }
            }
            case 12: {
                Activity chooseAthleteActivity = (ChooseAthleteActivity) target;
                int defaultMode = ChooseAthleteActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(chooseAthleteActivity, "this$0");
                // Closes the picker; this branch sets no result.
                chooseAthleteActivity.finish();
                break;
            }
            case 13: {
                var matchGroupActivity2 = (MatchGroupActivity2) target;
                int defaultIndex = MatchGroupActivity2.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(matchGroupActivity2, "this$0");
                matchGroupActivity2.showEventDescDialog();
                break;
            }
            case 14: {
                var matchGroupDataFragment = (MatchGroupDataFragment) target;
                int initialPage = MatchGroupDataFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(matchGroupDataFragment, "this$0");
                // Shows the refresh spinner before loading. An uninitialized refreshLayout throws
                // UninitializedPropertyAccessException, and loadData then never runs.
                SwipeRefreshLayout swipeRefreshLayout = matchGroupDataFragment.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                matchGroupDataFragment.loadData();
                break;
            }
            case 15: {
                var matchRankFragment = (MatchRankFragment) target;
                int typeDefault = MatchRankFragment.TYPE_DEFAULT;
                Intrinsics.checkNotNullParameter(matchRankFragment, "this$0");
                matchRankFragment.loadData(true);
                break;
            }
            case 16: {
                var agreeProtocolLayout = (AgreeProtocolLayout) target;
                int defaultState = AgreeProtocolLayout.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(agreeProtocolLayout, "this$0");
                ImageView imageView = agreeProtocolLayout.iconView;
                if (imageView != null) {
                    // The icon comes from the old agreed value, and then the flag flips. Agreed
                    // true shows the unselected square and becomes false; false shows the selected
                    // square and becomes true.
                    imageView.setImageResource(agreeProtocolLayout.agreed ? R.drawable.icon_square_no_select : R.drawable.icon_square_select);
                    agreeProtocolLayout.agreed = !agreeProtocolLayout.agreed;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("iconView");
                    throw null;
                }
                break;
            }
            case 17: {
                var modifyPasswordActivity = (ModifyPasswordActivity) target;
                // Validation runs in order: old, new, then repeat. Each getText call sits right
                // after its checkPassword call, so text is fetched after the old-password check,
                // text2 after the new-password check, and the last value after the repeat check.
                // Any failed check ends the branch with nothing sent.
                if (modifyPasswordActivity.countdownHelper.checkPassword(modifyPasswordActivity.oldPasswordInput)) {
                    String text = modifyPasswordActivity.countdownHelper.getText();
                    if (modifyPasswordActivity.countdownHelper.checkPassword(modifyPasswordActivity.newPasswordInput)) {
                        String text2 = modifyPasswordActivity.countdownHelper.getText();
                        if (modifyPasswordActivity.countdownHelper.checkPassword(modifyPasswordActivity.reNewPasswordInput)) {
                            // Only the new and repeated values are compared; a mismatch shows a
                            // toast and sends no request.
                            if (!text2.equals(modifyPasswordActivity.countdownHelper.getText())) {
                                ToastUtils.showToast(R.string.pwd_not_equal);
                            } else {
                                // A disabled view receives no clicks, so the button cannot resend
                                // while the request runs. The view is handed to
                                // ModifyPasswordCallback together with the activity.
                                view.setEnabled(false);
                                modifyPasswordActivity.dialogHelper.show(R.string.modify_pwd_now, false);
                                ApiConfig.client.changePassword(new ChangedPasswordParam(text, text2)).enqueue(new ModifyPasswordCallback(modifyPasswordActivity, view));
                            }
                        }
                    }
                }
                break;
            }
            case 18: {
                var retrievePasswordActivity = (RetrievePasswordActivity) target;
                // The && chain stops at the first failing check: phone, then code, then new
                // password. On success the mobile number is stored in the session before the reset
                // request goes out with the auth code and the password text.
                if (retrievePasswordActivity.countdownHelper.checkPhone(retrievePasswordActivity.phoneInput) && retrievePasswordActivity.countdownHelper.checkCode(retrievePasswordActivity.authCodeInput) && retrievePasswordActivity.countdownHelper.checkPassword(retrievePasswordActivity.newPasswordInput)) {
                    AliCloudSession.INSTANCE.setMobile(retrievePasswordActivity.countdownHelper.mobile);
                    // Disabling the button, hiding the keyboard and showing the wait dialog all
                    // happen before enqueue. ResetPasswordCallback receives the button.
                    view.setEnabled(false);
                    ToastUtils.hideKeyboard(retrievePasswordActivity);
                    retrievePasswordActivity.dialogHelper.show(R.string.modify_pwd_now, false);
                    ApiConfig.client.resetPassword(new ResetPasswordParam(retrievePasswordActivity.countdownHelper.authCode, retrievePasswordActivity.countdownHelper.getText())).enqueue(new ResetPasswordCallback(retrievePasswordActivity, view));
                    break;
                }
                break;
            }
            case 19: {
                var matchAnalysisActivity = (MatchAnalysisActivity) target;
                int initialValue = MatchAnalysisActivity.initialValue;
                Intrinsics.checkNotNullParameter(matchAnalysisActivity, "this$0");
                // The description string is fetched and null-checked, then shown in a dialog with
                // both trailing arguments null.
                String localizedString = DreamApp.getLocalizedString(R.string.statistical_analysis_desc);
                Intrinsics.checkNotNullExpressionValue(localizedString, "getStr(R.string.statistical_analysis_desc)");
                DialogUtils.showDialog(matchAnalysisActivity, localizedString, null, null);
                break;
            }
            case 20: {
                var opponentDetailActivity = (OpponentDetailActivity) target;
                int initialPage = OpponentDetailActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(opponentDetailActivity, "this$0");
                // Same reset-then-load order as action 10: pageNumber returns to 1 before
                // loadDetails.
                opponentDetailActivity.pageNumber = 1;
                opponentDetailActivity.loadDetails();
                break;
            }
            case 21: {
                var athleteInfoActivity = (AthleteInfoActivity) target;
                int defaultValue = AthleteInfoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(athleteInfoActivity, "this$0");
                // Opens contest info with the competition-career title and a demo score image.
                athleteInfoActivity.openContestInfo(R.string.competition_career, R.drawable.img_demo_score);
                break;
            }
            case 22: {
                var myAthleteListActivity = (MyAthleteListActivity) target;
                int defaultValue = MyAthleteListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(myAthleteListActivity, "this$0");
                myAthleteListActivity.startActivity(new Intent(myAthleteListActivity, SearchAthleteActivity.class));
                break;
            }
            case 23: {
                var verifyBaseActivity = (VerifyBaseActivity) target;
                int defaultState = VerifyBaseActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(verifyBaseActivity, "this$0");
                EditText editText = verifyBaseActivity.inputNameView;
                if (editText != null) {
                    // The name is trimmed first, so input of only spaces counts as empty. Checks
                    // run name first, then picture URL. A missing URL calls onRetry and shows the
                    // upload toast; only when both are present does submitApply get the name, the
                    // record id and the URL.
                    String obj = StringsKt.trim(editText.getText().toString()).toString();
                    if (TextUtils.isEmpty(obj)) {
                        ToastUtils.showToast(R.string.name_empty);
                    } else if (TextUtils.isEmpty(verifyBaseActivity.getPicUrl())) {
                        verifyBaseActivity.onRetry();
                        ToastUtils.showToast(R.string.upload_user_id);
                    } else {
                        verifyBaseActivity.submitApply(obj, verifyBaseActivity.getRecordId(), verifyBaseActivity.getPicUrl());
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inputNameView");
                    throw null;
                }
                break;
            }
            case 24: {
                var verifyCoachActivity = (VerifyCoachActivity) target;
                int defaultValue = VerifyCoachActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(verifyCoachActivity, "this$0");
                verifyCoachActivity.startActivity(new Intent(verifyCoachActivity, BindSampleActivity.class));
                break;
            }
            case 25: {
                var addOrderActivity = (AddOrderActivity) target;
                int defaultValue = AddOrderActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(addOrderActivity, "this$0");
                // quantity is raised before any view check, so if countView is uninitialized the
                // count has already grown when the exception is thrown.
                int i = addOrderActivity.quantity + 1;
                addOrderActivity.quantity = i;
                TextView textView = addOrderActivity.countView;
                if (textView != null) {
                    textView.setText(String.valueOf(i));
                    // The minus icon changes only on the step from 1 to 2. For example, 1 becomes
                    // 2 and the icon switches; 2 becomes 3 and it is left alone. updatePriceView
                    // runs on every tap.
                    if (addOrderActivity.quantity == 2) {
                        ImageView imageView2 = addOrderActivity.minusView;
                        if (imageView2 != null) {
                            imageView2.setImageResource(R.drawable.icon_minus);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("minusIconView");
                            throw null;
                        }
                    }
                    addOrderActivity.updatePriceView();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("countView");
                    throw null;
                }
            }
            case 26: {
                var myOrderActivity = (MyOrderActivity) target;
                int defaultValue = MyOrderActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(myOrderActivity, "this$0");
                RightFloatPage rightFloatPage = myOrderActivity.moreFilterView;
                if (rightFloatPage != null) {
                    // Opens the filter panel at its first page; an uninitialized moreFilterView
                    // throws instead.
                    rightFloatPage.showFirstPage();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("moreFilterView");
                    throw null;
                }
            }
            case 27: {
                var orderListFragment = (OrderListFragment) target;
                int defaultIndex = OrderListFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
                orderListFragment.requestOrders(true);
                break;
            }
            case 28: {
                var payDialog = (PayDialog) target;
                int none = PayDialog.NONE;
                Intrinsics.checkNotNullParameter(payDialog, "this$0");
                // Converts price to whole hundredths with rounding. A price of 19.99 may multiply
                // to just under 1999; Math.round gives 1999 where a plain cast would drop to 1998.
                // The wait dialog is shown with true before the pay-order request.
                var wxPayOrderParam = new WxPayOrderParam(payDialog.orderNo, (int) Math.round(payDialog.price * 100));
                payDialog.waitDialog.show(R.string.request_pay, true);
                ApiConfig.retrofit.getWxPayOrder(wxPayOrderParam).enqueue(new WxPayOrderCallback(payDialog));
                break;
            }
            default: {
                // Every action outside 0 to 28 lands here, so the target must be a
                // PaySuccessActivity. The branch just closes it.
                var paySuccessActivity = (PaySuccessActivity) target;
                int unset = PaySuccessActivity.UNSET;
                Intrinsics.checkNotNullParameter(paySuccessActivity, "this$0");
                paySuccessActivity.finish();
                break;
            }
        }
    }
}
