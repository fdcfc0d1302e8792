/*
 * One click listener shared by many screens: action picks the behaviour, and target is the object
 * it acts on, cast to the type that action expects. Most cases call a single method on their
 * target, such as finishing, reloading or dismissing. A few check form input and then send a
 * request through ApiClient.service, and a callback bound to the same activity receives the reply.
 * Only the code that builds the listener fixes the pairing of action and target, so a mismatched
 * pair throws ClassCastException on click.
 */
package app.order;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.animation.RightInfoAnimatorListener;
import app.api.ApiConfig;
import app.country.select.CountryListCallback;
import app.dialog.DialogHelper;
import app.search2.ClearHistoryAction;
import app.ui.AppUtils;
import app.ui.ImageUploadPanel;
import app.ui.PhoneNumberValidator;
import app.ui.base.BaseActivity;
import app.ui.camp.ReservationCallback;
import app.ui.camp.SelectPricePopup;
import retrofit2.Call;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.MyRolesBean;
import com.elvelix.android.bean.OrderData;
import com.elvelix.android.bean.RequestRefundParam;
import com.elvelix.android.bean.SignTrainProductParam;
import com.elvelix.android.http.HttpResult;
import com.elvelix.android.ui.mine.bind_authentication.VerifyCoachActivity;
import com.elvelix.android.ui.mine.bind_authentication.VerifyRefereeActivity;
import com.elvelix.android.ui.mine.order.PaySuccessActivity;
import com.elvelix.android.ui.mine.order.RequestRefundActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity;
import com.elvelix.android.ui.mine.role_info.referee_info.RefereeInfoActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.select_country.SelectCountryActivity;
import com.elvelix.android.ui.setting.BlockedPersonActivity;
import com.elvelix.android.ui.setting.PrivacyActivity;
import com.elvelix.android.ui.setting.TestFuncActivity;
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.utils.share.ShareDialog;
import com.elvelix.android.widget.CustomizeSwitch;
import com.elvelix.android.widget.right_float_page.RightFloatPage;

import java.util.ArrayList;

public final class MultiClickListener implements View.OnClickListener {
  /**
   * Selects the case in onClick; kinds written for classes that exist nowhere stand in the Merged file,
   * and any other value does nothing.
   */
  public final int action;
  /**
   * Held as Object so one class can serve activities, fragments, dialogs and views.
   */
  public final Object target;

  public MultiClickListener(final int action, final Object target) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        // Closes the payment success page.
        final Activity paySuccessActivity = (PaySuccessActivity) this.target;
        final int default_INT = PaySuccessActivity.UNSET;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paySuccessActivity, "this$0");
        paySuccessActivity.finish();
        break;
      }
      case 1: {
        final RequestRefundActivity requestRefundActivity = (RequestRefundActivity) this.target;
        final int default_COUNT = RequestRefundActivity.INITIAL_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestRefundActivity, "this$0");
        // Without loaded order data the click is ignored.
        final OrderData orderData = requestRefundActivity.orderData;
        if (orderData == null) {
          break;
        }
        // The reason view must exist; a null view ends in throw null.
        final EditText inputReasonView = requestRefundActivity.inputReasonView;
        if (inputReasonView == null) {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inputReasonView");
          throw null;
        }
        final String string = kotlin.text.StringsKt.trim(inputReasonView.getText().toString()).toString();
        // An empty reason stops here with a toast, and nothing is sent.
        if (string.length() == 0) {
          AppUtils.showToast(R.string.input_refund_reason);
        }
        else {
          final ImageUploadPanel uploadImagesHelper = requestRefundActivity.uploadImagesHelper;
          if (uploadImagesHelper == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("uploadImagesHelper");
            throw null;
          }
          // Paths already picked in the upload panel are sent with the refund, in their list
          // order.
          final ArrayList<String> imagePaths = uploadImagesHelper.imagePaths;
          final app.switchanim.WaitDialogHelper loadingDialog = requestRefundActivity.waitDlgHelper;
          if (loadingDialog == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
            throw null;
          }
          // loadingDialog is given commit_refund1 before the request is built.
          loadingDialog.show(R.string.commit_refund1, true);
          // tradetype picks the endpoint: "0" uses requestRefund and "1" uses requestLocalRefund,
          // both with the same trade number, reason and image paths; for any other value no
          // request is sent.
          final String tradetype = orderData.getTradetype();
          if (kotlin.jvm.internal.Intrinsics.areEqual(tradetype, "0")) {
            final Call<HttpResult> call = ApiConfig.apiService.requestRefund(new RequestRefundParam(requestRefundActivity.tradeNo, string, imagePaths));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(call, "getServer1().requestRefu\u2026orderNo, reason, images))");
            // CommitRefundCallback receives the reply from either endpoint.
            call.enqueue(new CommitRefundCallback(requestRefundActivity));
          }
          else if (kotlin.jvm.internal.Intrinsics.areEqual(tradetype, "1")) {
            final Call<HttpResult> call2 = ApiConfig.apiService.requestEventRefund(new RequestRefundParam(requestRefundActivity.tradeNo, string, imagePaths));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(call2, "getServer1().requestLoca\u2026orderNo, reason, images))");
            call2.enqueue(new CommitRefundCallback(requestRefundActivity));
          }
        }
        break;
      }
      case 2: {
        final kotlin.jvm.functions.Function0 uploadAvatarAction = (kotlin.jvm.functions.Function0) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uploadAvatarAction, "$uploadAvatarAction");
        uploadAvatarAction.invoke();
        break;
      }
      case 10: {
        final SelectCountryActivity selectCountryActivity = (SelectCountryActivity) this.target;
        final int defaultIndex = SelectCountryActivity.defaultIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectCountryActivity, "this$0");
        // Requests the country list again; the reply is delivered to CountryListCallback bound to
        // this activity.
        ApiConfig.apiService.getCountryList().enqueue(new CountryListCallback(selectCountryActivity));
        break;
      }
      case 11: {
        final BlockedPersonActivity blockedPersonActivity = (BlockedPersonActivity) this.target;
        final int defaultIndex2 = BlockedPersonActivity.initialPosition;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blockedPersonActivity, "this$0");
        blockedPersonActivity.loadBlockedList();
        break;
      }
      case 12: {
        final PrivacyActivity privacyActivity = (PrivacyActivity) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(privacyActivity, "this$0");
        // Opens the blocked-person list from the privacy settings.
        privacyActivity.startActivity(new Intent(privacyActivity, BlockedPersonActivity.class));
        break;
      }
      case 13: {
        final TestFuncActivity testFuncActivity = (TestFuncActivity) this.target;
        final int default_INDEX_3 = TestFuncActivity.defaultIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(testFuncActivity, "this$0");
        try {
          // Launches another app's main screen by explicit component, with an extra and launch
          // flags set before the call.
          final Intent intent = new Intent();
          intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
          intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
          intent.setFlags(335544320);
          intent.setAction("android.intent.action.VIEW");
          testFuncActivity.startActivity(intent);
        }
        catch (Exception e) {
          Toast.makeText(testFuncActivity, "\u6253\u5f00\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u5b89\u88c5\u4e86\u5fae\u4fe1", 0).show();
          e.printStackTrace();
        }
        break;
      }
      case 14: {
        final SelectPricePopup selectPricePopup = (SelectPricePopup) this.target;
        final int default_VALUE4 = SelectPricePopup.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectPricePopup, "this$0");
        // Both price bounds are emptied, which resets the filter inputs.
        selectPricePopup.minPriceInput.setText("");
        selectPricePopup.maxPriceInput.setText("");
        break;
      }
      case 15: {
        final TrainingCampReservationActivity trainingCampReservationActivity = (TrainingCampReservationActivity) this.target;
        final int initialValue = TrainingCampReservationActivity.initialValue;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trainingCampReservationActivity, "this$0");
        // Each field is read by view id from the activity layout rather than through stored
        // fields.
        final String string2 = kotlin.text.StringsKt.trim(((TextView) trainingCampReservationActivity.findViewById(R.id.input_name)).getText().toString()).toString();
        // The athlete name is required; an empty name stops here with a toast.
        if (string2.length() == 0) {
          AppUtils.showToast(R.string.input_athlete_name);
        }
        else {
          final String string3 = kotlin.text.StringsKt.trim(((TextView) trainingCampReservationActivity.findViewById(R.id.input_contact)).getText().toString()).toString();
          // The contact must pass PhoneNumberValidator.isValid; otherwise a toast is shown and
          // nothing is sent.
          if (!PhoneNumberValidator.isValidPhone(string3)) {
            AppUtils.showToast(R.string.input_contact);
          }
          else {
            // Age and remark are not checked here.
            final String string4 = kotlin.text.StringsKt.trim(((TextView) trainingCampReservationActivity.findViewById(R.id.input_age)).getText().toString()).toString();
            final String remark = kotlin.text.StringsKt.trim(((TextView) trainingCampReservationActivity.findViewById(R.id.input_remark)).getText().toString()).toString();
            final app.switchanim.WaitDialogHelper typePicker = trainingCampReservationActivity.waitDlgHelper;
            if (typePicker == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
              throw null;
            }
            // typePicker is passed reservation1 and true before the request goes out.
            typePicker.show(R.string.reservation1, true);
            // The reservation carries the user id, name, contact, source field, age and remark,
            // and ReservationCallback handles the reply.
            final SignTrainProductParam body = new SignTrainProductParam(trainingCampReservationActivity.productId, string2, string3, trainingCampReservationActivity.specId, string4, remark);
            ApiConfig.apiService.signTrainProduct(body).enqueue(new ReservationCallback(trainingCampReservationActivity));
          }
        }
        break;
      }
      case 16: {
        final FullScreenWebActivity fullScreenWebActivity = (FullScreenWebActivity) this.target;
        final int defaultFlags = FullScreenWebActivity.defaultFlags;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fullScreenWebActivity, "this$0");
        // Reloads the page currently shown in the full-screen web view.
        fullScreenWebActivity.getWebView().reload();
        break;
      }
      case 17: {
        final Activity webActivity = (WebActivity) this.target;
        final int defaultFlags2 = WebActivity.defaultFlags;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webActivity, "this$0");
        // Closes the plain web page.
        webActivity.finish();
        break;
      }
      case 18: {
        final Dialog dialog = (Dialog) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dlg");
        // Dismisses the dialog held as target; no other state changes.
        dialog.dismiss();
        break;
      }
      case 19: {
        final ImageUploadPanel imageUploadPanel = (ImageUploadPanel) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageUploadPanel, "this$0");
        // Asks the host activity to show its second photo picker.
        imageUploadPanel.hostActivity.showSecondaryPhotoPicker();
        break;
      }
      case 20: {
        final Dialog dialog2 = (ShareDialog) this.target;
        final ShareDialog.ShareItem wechatItem = ShareDialog.wechatItem;
        // This path only dismisses the share dialog.
        dialog2.dismiss();
        break;
      }
    }
  }
}
