/*
 * Routes a view click to one of fourteen handlers picked by the action code: 0 to 4 and 6 to 13
 * each have a case, while 5 and every other value reach the default. Each handler casts both
 * target and payload to a pair of types fixed by its case. In cases 1, 2, 4 and 9 the activity or
 * dialog being acted for arrives as the payload, not the target, so a swapped or mismatched pair
 * fails with ClassCastException only on click. The handlers open pages through
 * startActivityWithParam, show confirmation dialogs, post an album remark through
 * ApiConfig.errorHandler, or pass a dialog's outcome to a Kotlin function supplied as the payload.
 */
package app.ui.actions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity;
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity;
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity;
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity;
import com.elvelix.android.bean.PersonData;
import com.elvelix.android.bean.SetAlbumRemarkParam;
import com.elvelix.android.bean.TagData;
import com.elvelix.android.ui.club.homepage.ClubHomepageActivity;
import com.elvelix.android.ui.mine.order.CommitRefundSuccessActivity;
import com.elvelix.android.ui.mine.order.OrderDetailActivity;
import com.elvelix.android.ui.mine.order.PaySuccessActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.user.UserHomepageActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;

import app.api.ApiConfig;
import app.avatar.BaseActivity;
import app.coach.CallbackDispatcher;
import app.dialog.InputNameDialog;
import app.display.CheckableDialog;
import app.display.IntentParams;
import app.display.UiHelpersKt;
import app.order.DetailDialogTask;
import app.order.PayDialog;
import app.privacy.dialog.PrivacyUpdateDialog;
import app.privacy.dialog.PrivacyPolicyDialog;
import app.switchanim.WaitDialogHelper;
import app.util.ToastUtils;
import app.ui.common.DialogUtils;
import app.user.competition.UserBaseInfoFragment;
import app.util2.FastClickGuard;

import album.AlbumRemarkCallback;

import recorder.ui.DeleteButtonHelper;
import recorder.ui.DeleteLastPartTask;

import retrofit2.Call;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.NoSuchElementException;

/**
 * Click listener whose behaviour is chosen by {@code action}; {@code target} and
 * {@code payload} are the values the handler works on.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Second value for the handler. Its type depends on the action: IntentParams, a host activity
     * or dialog, a TextView, an ImageView, an order number String, a club-name String, or a
     * Function1 or Function2.
     */
    public final Object payload;
    public final Object target;
    /**
     * Selects the case in onClick. Because no case exists for 5, that value runs the default
     * confirm handler.
     */
    public final int action;

    /**
     * Takes target, action and payload in that order, unlike ActionClickListener, which takes
     * action before target.
     */
    public MultiActionClickListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object payload = this.payload;
        Object target = this.target;

        switch (action)
        {
            case 0:
            {
                // Opens AlbumManagerActivity for this sub-album. It passes the activity's albumId
                // and categoryId, an empty string, and the third string parameter from the
                // IntentParams payload.
                CloudSubAlbumActivity this$0 = (CloudSubAlbumActivity) target;
                IntentParams $params = (IntentParams) payload;

                int i = CloudSubAlbumActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($params, "$params");

                BaseActivity.launchActivity(
                        this$0,
                        AlbumManagerActivity.class,
                        this$0.albumId,
                        this$0.categoryId,
                        "",
                        $params.getStringParam3(),
                        null,
                        null,
                        false,
                        0,
                        480
                );
                break;
            }

            case 1:
            {
                // Tag tap in the cloud player. The tag's code is passed on unchanged. A type other
                // than "0" or "1", including null, does nothing.
                TagData $data = (TagData) target;
                CloudVideoPlayerActivity cloudVideoPlayerActivity = (CloudVideoPlayerActivity) payload;

                Intrinsics.checkNotNullParameter($data, "$data");
                Intrinsics.checkNotNullParameter(cloudVideoPlayerActivity, "this$0");

                String code = $data.getCode();
                String type = $data.getType();

                // "0" opens a user's homepage, "1" the competition intro page
                if (Intrinsics.areEqual(type, "0")) {
                    Intrinsics.checkNotNullParameter(code, "param");
                    UiHelpersKt.startActivityWithParam(cloudVideoPlayerActivity, UserHomepageActivity.class, code);
                } else if (Intrinsics.areEqual(type, "1")) {
                    // The game-intro page is chosen by appending the tag code as the sportcode
                    // query value. For example, code ABC ends the URL with sportcode=ABC.
                    String url = "https://app.example/fencing/game-intro/?sportcode=" + code;
                    Intrinsics.checkNotNullParameter(url, "param");
                    UiHelpersKt.startActivityWithParam(cloudVideoPlayerActivity, FullScreenWebActivity.class, url);
                }
                break;
            }

            case 2:
            {
                // Same routing as action 1 but hosted by the share player activity. Keep the two
                // cases in step when the tag types change.
                TagData $data = (TagData) target;
                CloudVideoPlayerShareActivity cloudVideoPlayerShareActivity = (CloudVideoPlayerShareActivity) payload;

                Intrinsics.checkNotNullParameter($data, "$data");
                Intrinsics.checkNotNullParameter(cloudVideoPlayerShareActivity, "this$0");

                String code = $data.getCode();
                String type = $data.getType();

                if (Intrinsics.areEqual(type, "0")) {
                    Intrinsics.checkNotNullParameter(code, "param");
                    UiHelpersKt.startActivityWithParam(cloudVideoPlayerShareActivity, UserHomepageActivity.class, code);
                } else if (Intrinsics.areEqual(type, "1")) {
                    String url = "https://app.example/fencing/game-intro/?sportcode=" + code;
                    Intrinsics.checkNotNullParameter(url, "param");
                    UiHelpersKt.startActivityWithParam(cloudVideoPlayerShareActivity, FullScreenWebActivity.class, url);
                }
                break;
            }

            case 3:
            {
                // Delete button for the last recorded part. getClass dereferences the helper, so a
                // null target fails here.
                DeleteButtonHelper deleteButtonHelper = (DeleteButtonHelper) target;
                View $activity = (TextView) payload;

                deleteButtonHelper.getClass();
                // A rapid repeat tap is ignored, so a double tap cannot stack two confirmation
                // dialogs.
                if (!FastClickGuard.isRapidCall()) {
                    Context context = $activity.getContext();
                    String info = com.elvelix.android.DreamApp.getLocalizedString(R.string.confirm_delete1);
                    DeleteLastPartTask dialog = new DeleteLastPartTask(deleteButtonHelper);

                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(info, "info");
                    // The dialog takes its context from the tapped TextView and receives a
                    // DeleteLastPartTask bound to the helper as its callback.
                    DialogUtils.showConfirmDialog(context, info, null, dialog);
                }
                break;
            }

            case 4:
            {
                // Saves a shared-album remark. A blank name shows a toast and leaves the input
                // dialog open for correction.
                InputNameDialog $inputNameDialog = (InputNameDialog) target;
                AlbumManagerActivity this$0 = (AlbumManagerActivity) payload;
                int i = AlbumManagerActivity.defaultIndex;

                Intrinsics.checkNotNullParameter($inputNameDialog, "$inputNameDialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                String name = StringsKt.trim($inputNameDialog.inputView.getText().toString()).toString();
                if (StringsKt.isBlank(name)) {
                    ToastUtils.showToast(R.string.input_album_remark);
                } else {
                    // The input dialog closes before the wait helper is checked. If waitDlgHelper
                    // was never initialised, the throw below leaves the user with no dialog and no
                    // request sent.
                    $inputNameDialog.dismiss();
                    WaitDialogHelper helper = this$0.waitDlgHelper;
                    if (helper != null) {
                        helper.show(R.string.request_data, false);
                        Call call = ApiConfig.errorHandler.addSharedRemark(new SetAlbumRemarkParam(this$0.albumId, name));
                        // The callback receives the trimmed name as well as the activity, so it
                        // has the exact text that was sent in the SetAlbumRemarkParam.
                        AlbumRemarkCallback callback = new AlbumRemarkCallback(this$0, name);
                        call.enqueue(callback);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                        throw null;
                    }
                }
                break;
            }

            case 6:
            {
                // Agree button of the privacy policy dialog. It closes first, then reports true to
                // the next step supplied as the payload.
                PrivacyPolicyDialog privacyPolicyDialog = (PrivacyPolicyDialog) target;
                Function1 $next = (Function1) payload;

                int defaultStyle = PrivacyPolicyDialog.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(privacyPolicyDialog, "this$0");
                Intrinsics.checkNotNullParameter($next, "$next");

                privacyPolicyDialog.dismiss();
                $next.invoke(Boolean.TRUE);
                break;
            }

            case 7:
            {
                // Same agree flow as action 6, for the privacy update dialog.
                PrivacyUpdateDialog privacyUpdateDialog = (PrivacyUpdateDialog) target;
                Function1 $next = (Function1) payload;

                int defaultStyle = PrivacyUpdateDialog.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(privacyUpdateDialog, "this$0");
                Intrinsics.checkNotNullParameter($next, "$next");

                privacyUpdateDialog.dismiss();
                $next.invoke(Boolean.TRUE);
                break;
            }

            case 8:
            {
                // Opens the order detail for the given order number, then finishes this refund
                // screen, so Back does not return to it.
                CommitRefundSuccessActivity this$0 = (CommitRefundSuccessActivity) target;
                String $orderNo = (String) payload;
                int defaultValue = CommitRefundSuccessActivity.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($orderNo, "$orderNo");

                UiHelpersKt.startActivityWithParam(this$0, OrderDetailActivity.class, $orderNo);
                this$0.finish();
                break;
            }

            case 9:
            {
                // Close attempt on the pay dialog. It asks whether to give up or continue paying,
                // and the DetailDialogTask bound to the pay dialog and context handles the chosen
                // button.
                Context $context = (Context) target;
                PayDialog this$0 = (PayDialog) payload;

                int none = PayDialog.NONE;
                Intrinsics.checkNotNullParameter($context, "$context");
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                String info = com.elvelix.android.DreamApp.getLocalizedString(R.string.confirm_cancel_pay);
                String cancelText = com.elvelix.android.DreamApp.getLocalizedString(R.string.abandon);
                String continueText = com.elvelix.android.DreamApp.getLocalizedString(R.string.continue_pay);

                Intrinsics.checkNotNullExpressionValue(info, "info");
                DetailDialogTask callback = new DetailDialogTask(this$0, $context);
                DialogUtils.showThreeButtonDialog($context, info, cancelText, continueText, callback);
                break;
            }

            case 10:
            {
                // Same order-detail jump as action 8, from the pay-success screen.
                PaySuccessActivity this$0 = (PaySuccessActivity) target;
                String $orderNo = (String) payload;
                int unset = PaySuccessActivity.UNSET;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($orderNo, "$orderNo");

                UiHelpersKt.startActivityWithParam(this$0, OrderDetailActivity.class, $orderNo);
                this$0.finish();
                break;
            }

            case 11:
            {
                // Fills the search input with a tapped history entry. The cursor moves to the end
                // and the keyboard is hidden.
                SearchHistoryView this$0 = (SearchHistoryView) target;
                String $info = (String) payload;
                int initialFlag = SearchHistoryView.initialFlag;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($info, "$info");

                TextView inputView1 = this$0.inputView;
                if (inputView1 != null) {
                    inputView1.setText($info);

                    EditText inputView2 = this$0.inputView;
                    if (inputView2 != null) {
                        // The cursor goes after the last character of the text now in the view.
                        // For example, "epee" gives selection 4.
                        int length = inputView2.getText().toString().length();
                        try {
                            inputView2.setSelection(length);
                        } catch (Throwable data) {
                            data.printStackTrace();
                        }

                        inputView2 = this$0.inputView;
                        if (inputView2 != null) {
                            ToastUtils.hideSoftInput(inputView2);
                        } else {
                            // Each read of inputView is checked again, and a null value throws
                            // UninitializedPropertyAccessException instead of continuing.
                            Intrinsics.throwUninitializedPropertyAccessException("inputView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("inputView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inputView");
                    throw null;
                }
                break;
            }

            case 12:
            {
                // Club name tap on a user profile. It opens the club homepage keyed by the
                // person's delegationCode, not by the name text.
                UserBaseInfoFragment userBaseInfoFragment = (UserBaseInfoFragment) target;
                String $clubName = (String) payload;

                Intrinsics.checkNotNullParameter(userBaseInfoFragment, "this$0");
                Intrinsics.checkNotNullParameter($clubName, "$clubName");

                PersonData personData = userBaseInfoFragment.personData;
                if (personData != null) {
                    String delegationCode = personData.getDelegationCode();
                    // Nothing opens when personData or delegationCode is null or the club name is
                    // blank. In that case the tap is silently ignored.
                    if (delegationCode != null && !StringsKt.isBlank($clubName)) {
                        Context context = userBaseInfoFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        UiHelpersKt.startActivityWithParam(context, ClubHomepageActivity.class, delegationCode);
                    }
                }
                break;
            }

            case 13:
            {
                // Checkbox inside the dialog. It flips the stored checked state and redraws the
                // icon from the new value, so the field and the image stay in step.
                CheckableDialog checkableDialog = (CheckableDialog) target;
                ImageView $checkView = (ImageView) payload;

                int defaultFlag = CheckableDialog.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(checkableDialog, "this$0");

                checkableDialog.checked = !checkableDialog.checked;
                $checkView.setImageResource(checkableDialog.checked ? R.drawable.icon_square_select : R.drawable.icon_square_no_select);
                break;
            }

            default:
            {
                // Confirm button of the checkable dialog, and also the handler for action 5. It
                // closes the dialog, then reports true together with the checkbox state last set
                // through action 13.
                CheckableDialog checkableDialog = (CheckableDialog) target;
                Function2 $next = (Function2) payload;

                int defaultFlag = CheckableDialog.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(checkableDialog, "this$0");
                Intrinsics.checkNotNullParameter($next, "$next");

                checkableDialog.dismiss();
                $next.invoke(Boolean.TRUE, Boolean.valueOf(checkableDialog.checked));
                break;
            }
        }
        return;
    }
}
