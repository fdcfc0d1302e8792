/*
 * Sends taps from many unrelated screens through one View.OnClickListener type. The constructor
 * stores an action number and a target object. onClick switches on that number, casts the target
 * to the one class that action expects, and then opens a screen, checks input, runs a stored
 * callback or enqueues a request through ApiClient. Nothing is kept between clicks except the two
 * final fields, so each instance always does the same action on the same target. Replies to
 * requests are handled by the callback objects passed to enqueue, not here.
 */
package app.club;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.AddFollowParam;
import com.elvelix.android.bean.RegisterCodeParam2;
import com.elvelix.android.bean.RegisterParam;
import com.elvelix.android.bean.WxPayOrderParam;
import com.elvelix.android.ui.club.info.ClubInfoActivity;
import com.elvelix.android.ui.club.search.FindClubActivity2;
import com.elvelix.android.ui.club.MyClubsActivity;
import com.elvelix.android.ui.comments.ContestCommentsActivity;
import com.elvelix.android.ui.common.AppealActivity;
import com.elvelix.android.ui.common.ComplaintsActivity;
import com.elvelix.android.ui.common.WebPdfActivity;
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity;
import com.elvelix.android.ui.local_race.ChooseAthleteActivity;
import com.elvelix.android.ui.login.AgreeProtocolLayout;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.ModifyPasswordActivity;
import com.elvelix.android.ui.login.RegisterActivity;
import com.elvelix.android.ui.login.RegisterCountryActivity;
import com.elvelix.android.ui.login.RetrievePasswordActivity;
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.match_analysis.OpponentDetailActivity;
import com.elvelix.android.ui.mine.athlete_info.AthleteInfoActivity;
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity;
import com.elvelix.android.ui.mine.bind_authentication.BindSampleActivity;
import com.elvelix.android.ui.mine.bind_authentication.VerifyCoachActivity;
import com.elvelix.android.ui.mine.order.AddOrderActivity;
import com.elvelix.android.ui.mine.order.MyOrderActivity;
import com.elvelix.android.ui.mine.search_person.SearchAthleteActivity;
import com.elvelix.android.ui.search.SearchUserActivity;
import com.elvelix.android.widget.right_float_page.BottomShadowView;
import com.elvelix.android.widget.right_float_page.RightFloatPage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.ui.AppUtils;
import app.club2.ClubBaseActivity;
import app.club2.ClubRegisterCodeAction;
import app.display.Dimens;
import app.ui.base.BaseActivity;
import app.api.ApiConfig;
import app.order.OrderListFragment;
import app.order.WxPayDialog;
import app.order.PayOrderCallback;
import app.dialog.ConfirmDialog;
import app.dialog.DialogHelper;
import app.dialog.InputWithUnitDialog;
import app.util.ToastUtils;
import follow.FollowButton;
import follow.FollowListActivity;
import follow.FollowCallback;
import follow.UnfollowCallback;
import app.shadow.ShadowController;
import app.login.CountryListCallback;
import app.functions.Function1;
import app.functions.Function4;
import app.functions.Supplier;
import kotlin.Unit;

// Click handler shared by many screens; kind picks the action, container is the screen or dialog it acts on.
public final class ActivityClickListener implements View.OnClickListener {

	/**
	 * kind and container must agree, because the cast in onClick for that kind throws
	 * ClassCastException when container is of another class.
	 */
	public ActivityClickListener(int kind, Object container) {
		this.kind = kind;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// Each number from 0 to 28 has its own case; every other value, negative ones included,
		// falls through to the default payment branch.
		switch (kind) {
		case 0:

			ClubBaseActivity clubInfoBaseActivity = (ClubBaseActivity) container;
			Intrinsics.checkNotNullParameter(clubInfoBaseActivity, "this$0");
			// The picker shows a single localized "del" entry; what choosing it does is left to
			// ClubRegisterCodeAction.
			DialogHelper.INSTANCE.showArrayPicker(clubInfoBaseActivity,
										 new String[] {DreamApp.getLocalizedString(R.string.del)}, new ClubRegisterCodeAction(clubInfoBaseActivity));
			break;

		case 1:

			ClubInfoActivity clubInfoActivity = (ClubInfoActivity) container;
			int i1 = ClubInfoActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(clubInfoActivity, "this$0");
			Intent intent1 = new Intent((Context) clubInfoActivity, AppealActivity.class);
			clubInfoActivity.startActivity(intent1);
			break;

		case 2:

			MyClubsActivity myClubsActivity = (MyClubsActivity) container;
			int i2 = MyClubsActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(myClubsActivity, "this$0");
			Intent intent2 = new Intent((Context) myClubsActivity, FindClubActivity2.class);
			myClubsActivity.startActivity(intent2);
			break;

		case 3:

			ContestCommentsActivity contestCommentsActivity = (ContestCommentsActivity) container;
			int i3 = ContestCommentsActivity.DEFAULT_ID;
			Intrinsics.checkNotNullParameter(contestCommentsActivity, "this$0");
			contestCommentsActivity.showSecondaryPhotoPicker();
			break;

		case 5:

			AppealActivity appealActivity = (AppealActivity) container;
			int i5 = AppealActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(appealActivity, "this$0");
			// With permission the image is saved at once; otherwise this click only asks for the
			// permission and saves nothing.
			if (appealActivity.hasStoragePermission()) {
				appealActivity.saveImage();
			} else {
				appealActivity.requestMediaPermissions();
			}
			break;

		case 6:

			ComplaintsActivity complaintsActivity = (ComplaintsActivity) container;
			int i6 = ComplaintsActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(complaintsActivity, "this$0");
			complaintsActivity.showSecondaryPhotoPicker();
			break;

		case 7:

			WebPdfActivity webPdfActivity = (WebPdfActivity) container;
			int i7 = WebPdfActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(webPdfActivity, "this$0");
			webPdfActivity.getWebView().reload();
			break;

		case 9:

			ConfirmDialog confirmDialog = (ConfirmDialog) container;
			// onConfirm runs before dismiss, and with dismissOnAction false the dialog stays open
			// after confirming.
			if (confirmDialog.listener != null)
				confirmDialog.listener.onConfirm();
			if (confirmDialog.dismissOnAction)
				confirmDialog.dismiss();
			break;

		case 12:

			FollowListActivity followListActivity = (FollowListActivity) container;
			int i12 = FollowListActivity.DEFAULT_TYPE;
			Intrinsics.checkNotNullParameter(followListActivity, "this$0");
			// page is reset to 1 before loadData, so the reload starts at the first page rather
			// than at whichever page had been reached.
			followListActivity.page = 1;
			followListActivity.loadData();
			break;

		case 13:

			FollowButton followButton = (FollowButton) container;
			Intrinsics.checkNotNullParameter(followButton, "this$0");
			// isFollowed only picks the request and is not changed here. Both paths show a wait
			// message, then enqueue with a callback that holds this button.
			if (followButton.isFollowed) {
				followButton.helper.show(R.string.cancel_follow, false);
				// Cancelling needs only registerCode; following also sends targetId.
				ApiConfig.apiService.removeFollow(new RegisterCodeParam2(followButton.registerCode)).enqueue(new UnfollowCallback(followButton));
			} else {
				followButton.helper.show(R.string.do_follow, false);
				ApiConfig.apiService.addFollow(new AddFollowParam(followButton.registerCode, followButton.targetId)).enqueue(new FollowCallback(followButton));
			}
			break;

		case 14:

			AddLorveRaOrderActivity addLorveRaOrderActivity = (AddLorveRaOrderActivity) container;
			int i13 = AddLorveRaOrderActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(addLorveRaOrderActivity, "this$0");
			Intent intent = new Intent((Context) addLorveRaOrderActivity, ChooseAthleteActivity.class);
			addLorveRaOrderActivity.startActivity(intent);
			break;

		case 15:

			ChooseAthleteActivity chooseAthleteActivity = (ChooseAthleteActivity) container;
			int i14 = ChooseAthleteActivity.DEFAULT_MODE;
			Intrinsics.checkNotNullParameter(chooseAthleteActivity, "this$0");
			chooseAthleteActivity.finish();
			break;

		case 16:

			BaseActivity baseActivity = (BaseActivity) container;
			// The result comes back to this activity's onActivityResult under request code 567,
			// which has to match there for the picked country to be read.
			Intrinsics.checkNotNullParameter((Activity) baseActivity, "$activity");
			Intent intent3 = new Intent((Context) baseActivity, RegisterCountryActivity.class);
			baseActivity.startActivityForResult(intent3, 567);
			break;

		case 17:

			ModifyPasswordActivity modifyPasswordActivity = (ModifyPasswordActivity) container;
			int i16 = ModifyPasswordActivity.defaultMode;
			// finish is called before starting RetrievePasswordActivity, so the password screen
			// leaves the back stack and Back from retrieval does not return to it.
			modifyPasswordActivity.finish();
			Intent intent4 = new Intent((Context) modifyPasswordActivity, RetrievePasswordActivity.class);
			modifyPasswordActivity.startActivity(intent4);
			break;

		case 19:

			RegisterCountryActivity registerCountryActivity = (RegisterCountryActivity) container;
			int i18 = RegisterCountryActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(registerCountryActivity, "this$0");
			// The request is enqueued before the spinner starts, so if refreshLayout is unset the
			// throw below happens after the request is already on its way.
			ApiConfig.client.getCountryNumbers().enqueue(new CountryListCallback(registerCountryActivity));
			SwipeRefreshLayout swipeRefreshLayout = registerCountryActivity.refreshLayout;
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setRefreshing(true);
				break;
			}
			Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
			throw null;

		case 20:

			MatchAnalysisActivity matchAnalysisActivity = (MatchAnalysisActivity) container;
			int i19 = MatchAnalysisActivity.DEFAULT_PAGE;
			Intrinsics.checkNotNullParameter(matchAnalysisActivity, "this$0");
			DialogHelper.INSTANCE.showConfirmDialog(matchAnalysisActivity, DreamApp.getLocalizedString(R.string.statistical_analysis_desc), null);
			break;

		case 22:

			AthleteInfoActivity athleteInfoActivity = (AthleteInfoActivity) container;
			int i21 = AthleteInfoActivity.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(athleteInfoActivity, "this$0");
			athleteInfoActivity.openContestInfo(R.string.competition_career, R.drawable.img_demo_score);
			break;

		case 23:

			MyAthleteListActivity myAthleteListActivity = (MyAthleteListActivity) container;
			int i22 = MyAthleteListActivity.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(myAthleteListActivity, "this$0");
			Intent intent5 = new Intent((Context) myAthleteListActivity, SearchAthleteActivity.class);
			myAthleteListActivity.startActivity(intent5);
			break;

		case 25:

			VerifyCoachActivity verifyCoachActivity = (VerifyCoachActivity) container;
			int i24 = VerifyCoachActivity.DEFAULT_CODE;
			Intrinsics.checkNotNullParameter(verifyCoachActivity, "this$0");
			Intent intent6 = new Intent((Context) verifyCoachActivity, BindSampleActivity.class);
			verifyCoachActivity.startActivity(intent6);
			break;

		default:

			WxPayDialog wxPayDialog = (WxPayDialog) container;
			int i35 = WxPayDialog.DEFAULT_FLAG;
			Intrinsics.checkNotNullParameter(wxPayDialog, "this$0");
			// The amount is sent as an int: price times 100, rounded to the nearest whole number. A
			// price of 12.5 becomes 1250.
			WxPayOrderParam wxPayOrderParam = new WxPayOrderParam(wxPayDialog.orderNo, (int) Math.round(wxPayDialog.price * 100));
			// The wait dialog opens before the order request is enqueued, and PayOrderCallback
			// gets the dialog to handle the reply.
			wxPayDialog.waitDialogHelper.show(R.string.request_pay, true);
			ApiConfig.retrofit.getWxPayOrder(wxPayOrderParam).enqueue(new PayOrderCallback(wxPayDialog));
			break;
		}
	}

	/**
	 * Picks the branch in onClick and is fixed at construction.
	 */
	public final int kind;

	/**
	 * The target of the action; its runtime class must be the one the chosen kind casts to.
	 */
	public final Object container;
}
