/*
 * Kinds 11 and 24 of app.club.ActivityClickListener: the search bar of the alternate home page
 * app.contest.FirstPageFragment (the live one opens the people search through app.firstpage.ActionClickListener kind 0)
 * and the submit of verify.BaseVerifyActivity, an abstract base with no subclass (the live verify screens use
 * verify.VerifyBaseActivity and app.ui.common.ActionClickListener kind 23). Only those alternates create these kinds.
 * Kept here, out of the build.
 */
import app.contest.FirstPageFragment;
import verify.BaseVerifyActivity;
		case 11:

			FirstPageFragment firstPageFragment = (FirstPageFragment) container;
			int i11 = FirstPageFragment.initialIndex;
			Intrinsics.checkNotNullParameter(firstPageFragment, "this$0");
			// Being logged in means UserAccount.instance.userData is non-null. The two ifs below
			// are exclusive, so exactly one screen opens: login when signed out, user search when
			// signed in.
			boolean bool = false;
			if (UserAccount.instance.userData != null) {
				bool = true;
			}
			if (!bool) {
				Intent intent = new Intent(firstPageFragment.requireContext(), LoginActivity.class);
				firstPageFragment.startActivity(intent);
			}
			if (bool) {
				Intent intent = new Intent(firstPageFragment.requireContext(), SearchUserActivity.class);
				firstPageFragment.startActivity(intent);
			}
			break;

		case 24:

			BaseVerifyActivity baseVerifyActivity = (BaseVerifyActivity) container;
			int i23 = BaseVerifyActivity.INITIAL_STATE;
			Intrinsics.checkNotNullParameter(baseVerifyActivity, "this$0");
			EditText editText = baseVerifyActivity.inputNameView;
			if (editText != null) {
				String s2 = StringsKt.trim(editText.getText().toString()).toString();
				// The checks run in order: trimmed name, then uploaded picture. Without a picture
				// the screen is refreshed before the upload prompt shows.
				if (android.text.TextUtils.isEmpty(s2)) {
					AppUtils.showToastRes(R.string.name_empty);
				} else if (android.text.TextUtils.isEmpty(baseVerifyActivity.pic)) {
					baseVerifyActivity.refreshData();
					AppUtils.showToastRes(R.string.upload_user_id);
				} else {
					// Submits the trimmed input together with the stored name and pic fields.
					baseVerifyActivity.submit(s2, baseVerifyActivity.name, baseVerifyActivity.pic);
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("inputNameView");
				throw null;
			}
			break;
/*
 * Kinds 4, 8, 10, 18, 21, 26, 27 and 28: nothing creates them. The live screens act through their own dispatchers
 * (app.comment.WriteCommentDialog, app.ui.common.ActionClickListener 26 for the order filter page, app.firstpage.ActionClickListener 6
 * for registering, OrderListFragment's own refresh); 4 and 8 cast to app.comments and app.competition2 alternates, the others read
 * members under names their screens do not have. Kept here, out of the build.
 */
import app.comments.WriteCommentDialog;
import app.competition2.CompetitionTimePopup;
import app.prefs.UserAccount;
import app.login.RegisterCallback;
		case 4:

/*
 * Kinds 4 and 8: the send button of the second copy app.comments.WriteCommentDialog (the live
 * app.comment.WriteCommentDialog sends through app.ui.actions.ClickHandler kind 24) and the date-range confirm of
 * the alternate app.competition2.CompetitionTimePopup (the live SelectCompetitionTimePopup confirms through
 * ClickHandler kind 28). Only those copies create these kinds. Kept here, out of the build.
 */
import app.comments.WriteCommentDialog;
import app.competition2.CompetitionTimePopup;
import android.view.View;
		case 4:

			WriteCommentDialog writeCommentDialog = (WriteCommentDialog) container;
			int i4 = WriteCommentDialog.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(writeCommentDialog, "this$0");
			// The text is trimmed first, so input made only of spaces counts as empty and is never
			// submitted.
			String s = StringsKt.trim(writeCommentDialog.inputView.getText().toString()).toString();
			if (android.text.TextUtils.isEmpty(s)) {
				// replyType "1" gets the thread message; every other reply type gets the reply
				// message.
				AppUtils.showToastRes(Intrinsics.areEqual(writeCommentDialog.replyType, "1") ? R.string.thread_not_empty : R.string.reply_not_empty);
			} else {
				// The callback is optional. With none set, the dialog still clears and closes
				// below, so the typed text is dropped.
				Function4 function4 = writeCommentDialog.submitCallback;
				if (function4 != null)
					function4.invoke(s, writeCommentDialog.imageUrl, writeCommentDialog.commentId, writeCommentDialog.toUserId);
				// The input is cleared only after the callback has read it; doing this first would
				// submit an empty string.
				writeCommentDialog.inputView.setText("");
				// The callback has already received toUserId and imageUrl, so resetting them here
				// affects only the next submission. Type "1" drops the image; type "3" drops a set
				// reply target and hides its label (8 is View.GONE).
				String s2 = writeCommentDialog.replyType;
				if (Intrinsics.areEqual(s2, "1"))
					writeCommentDialog.clearImage();
				else if (Intrinsics.areEqual(s2, "3") && (writeCommentDialog.toUserId.length() <= 0 ? 0 : 1) != 0) {
					writeCommentDialog.toUserId = "";
					writeCommentDialog.replyTargetView.setVisibility(View.GONE);
				}
				ToastUtils.hideSoftInput(writeCommentDialog.inputView);
				writeCommentDialog.dismiss();
			}
			break;

		case 8:

			CompetitionTimePopup competitionTimePopup = (CompetitionTimePopup) container;
			int i8 = CompetitionTimePopup.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(competitionTimePopup, "this$0");
			// The order check runs only when both dates are set; if either is blank, the callback
			// fires without any check.
			if (!android.text.TextUtils.isEmpty(competitionTimePopup.startTime) && !android.text.TextUtils.isEmpty(competitionTimePopup.endTime)) {
				long l1 = AppUtils.parseDate(competitionTimePopup.startTime, "yyyy-MM-dd");
				long l2 = AppUtils.parseDate(competitionTimePopup.endTime, "yyyy-MM-dd");
				// Both dates are parsed with the same "yyyy-MM-dd" pattern and compared as the
				// longs parseDate returns. A start later than the end shows time_require and
				// leaves without calling onTimeSelected; equal dates pass.
				if (l1 > l2) {
					AppUtils.showToastRes(R.string.time_require);
					break;
				}
			}
			Supplier<Unit> supplier = competitionTimePopup.onTimeSelected;
			if (supplier != null)
				supplier.get();
			break;

			WriteCommentDialog writeCommentDialog = (WriteCommentDialog) container;
			int i4 = WriteCommentDialog.DEFAULT_VALUE;
			Intrinsics.checkNotNullParameter(writeCommentDialog, "this$0");
			// The text is trimmed first, so input made only of spaces counts as empty and is never
			// submitted.
			String s = StringsKt.trim(writeCommentDialog.inputView.getText().toString()).toString();
			if (android.text.TextUtils.isEmpty(s)) {
				// replyType "1" gets the thread message; every other reply type gets the reply
				// message.
				AppUtils.showToastRes(Intrinsics.areEqual(writeCommentDialog.replyType, "1") ? R.string.thread_not_empty : R.string.reply_not_empty);
			} else {
				// The callback is optional. With none set, the dialog still clears and closes
				// below, so the typed text is dropped.
				Function4 function4 = writeCommentDialog.submitCallback;
				if (function4 != null)
					function4.invoke(s, writeCommentDialog.imageUrl, writeCommentDialog.commentId, writeCommentDialog.toUserId);
				// The input is cleared only after the callback has read it; doing this first would
				// submit an empty string.
				writeCommentDialog.inputView.setText("");
				// The callback has already received toUserId and imageUrl, so resetting them here
				// affects only the next submission. Type "1" drops the image; type "3" drops a set
				// reply target and hides its label (8 is View.GONE).
				String s2 = writeCommentDialog.replyType;
				if (Intrinsics.areEqual(s2, "1"))
					writeCommentDialog.clearImage();
				else if (Intrinsics.areEqual(s2, "3") && (writeCommentDialog.toUserId.length() <= 0 ? 0 : 1) != 0) {
					writeCommentDialog.toUserId = "";
					writeCommentDialog.replyTargetView.setVisibility(View.GONE);
				}
				ToastUtils.hideSoftInput(writeCommentDialog.inputView);
				writeCommentDialog.dismiss();
			}
			break;

		case 8:

			CompetitionTimePopup competitionTimePopup = (CompetitionTimePopup) container;
			int i8 = CompetitionTimePopup.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(competitionTimePopup, "this$0");
			// The order check runs only when both dates are set; if either is blank, the callback
			// fires without any check.
			if (!android.text.TextUtils.isEmpty(competitionTimePopup.startTime) && !android.text.TextUtils.isEmpty(competitionTimePopup.endTime)) {
				long l1 = AppUtils.parseDate(competitionTimePopup.startTime, "yyyy-MM-dd");
				long l2 = AppUtils.parseDate(competitionTimePopup.endTime, "yyyy-MM-dd");
				// Both dates are parsed with the same "yyyy-MM-dd" pattern and compared as the
				// longs parseDate returns. A start later than the end shows time_require and
				// leaves without calling onTimeSelected; equal dates pass.
				if (l1 > l2) {
					AppUtils.showToastRes(R.string.time_require);
					break;
				}
			}
			Supplier<Unit> supplier = competitionTimePopup.onTimeSelected;
			if (supplier != null)
				supplier.get();
			break;

		case 10:

			InputWithUnitDialog inputWithUnitDialog = (InputWithUnitDialog) container;
			int i10 = InputWithUnitDialog.DEFAULT_INDENT;
			Intrinsics.checkNotNullParameter(inputWithUnitDialog, "this$0");
			// The trimmed text is passed even when empty, since no emptiness check is made here;
			// dismissOnSave decides whether the dialog closes afterwards.
			Function1 function1 = inputWithUnitDialog.onInputConfirmed;
			if (function1 != null)
				function1.invoke(StringsKt.trim(inputWithUnitDialog.inputView.getText().toString()).toString());
			if (inputWithUnitDialog.dismissOnSave)
				inputWithUnitDialog.dismiss();
			break;

		case 18:

			RegisterActivity registerActivity = (RegisterActivity) container;
			// The checks run in order and && stops at the first failure, so each tap reports at
			// most one problem. The protocol popup is reached only after phone, code and password
			// all pass, and it must return true.
			if (registerActivity.timer.checkPhone(registerActivity.phoneInput) && registerActivity.timer.checkAuthCode(registerActivity.authCodeInput) &&
					registerActivity.timer.checkPassword(registerActivity.passwordInput) &&
					((AgreeProtocolLayout) registerActivity.findViewById(R.id.select_agree_protocol)).showProtocolPopup()) {
				// The phone is stored before the request is sent, so it stays stored even if
				// registration then fails.
				UserAccount.instance.setMobile(registerActivity.timer.phone);
				// The tapped view is disabled so repeated taps cannot send a second register
				// request; the view is handed to RegisterCallback together with the activity.
				v.setEnabled(false);
				ToastUtils.hideKeyboard((Activity) registerActivity);
				registerActivity.dialogHelper.show(R.string.register_now, false);
				registerActivity.errorInfo.setText("");
				// RegisterParam carries the auth code and the result of getEncryptedPassword; the
				// phone is not part of it.
				ApiConfig.client.register(new RegisterParam(registerActivity.timer.authCode, registerActivity.timer.getEncryptedPassword())).enqueue(
					new RegisterCallback(registerActivity, v));
			}
			break;

		case 21:

			OpponentDetailActivity opponentDetailActivity = (OpponentDetailActivity) container;
			int i20 = OpponentDetailActivity.sportType;
			Intrinsics.checkNotNullParameter(opponentDetailActivity, "this$0");
			opponentDetailActivity.pageIndex = 1;
			opponentDetailActivity.loadDetail();
			break;

		case 26:

			AddOrderActivity addOrderActivity = (AddOrderActivity) container;
			int i25 = AddOrderActivity.DEFAULT_CODE;
			Intrinsics.checkNotNullParameter(addOrderActivity, "this$0");
			// The count rises with no upper limit here; for example, going from 1 to 2 makes the
			// text show "2".
			int i26 = ++addOrderActivity.buyCount;
			TextView textView = addOrderActivity.countView;
			if (textView != null) {
				textView.setText(String.valueOf(i26));
				// The minus icon changes only when the count has just reached 2, that is, on
				// leaving 1; higher counts keep whatever icon is already set.
				if (addOrderActivity.buyCount == 2) {
					ImageView imageView = addOrderActivity.minusView;
					if (imageView != null) {
						imageView.setImageResource(R.drawable.icon_minus);
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("minusIconView");
						throw null;
					}
				}
				// The price is refreshed after the count changes, so it reflects the new buyCount.
				addOrderActivity.updatePriceView();
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("countView");
				throw null;
			}
			break;

		case 27:

			MyOrderActivity myOrderActivity = (MyOrderActivity) container;
			int i27 = MyOrderActivity.DEFAULT_CODE;
			Intrinsics.checkNotNullParameter(myOrderActivity, "this$0");
			RightFloatPage rightFloatPage = myOrderActivity.filterPage;
			if (rightFloatPage != null) {
				// Fade in the shadow, then slide the filter page in from 300dp to the right.
				BottomShadowView bottomShadowView = rightFloatPage.getShadowView();
				bottomShadowView.setVisibility(View.VISIBLE);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomShadowView, "alpha", new float[] {0.0F, 1.0F});
				objectAnimator.setDuration(250L);
				objectAnimator.start();
				bottomShadowView.shown = true;
				ShadowController shadowController = rightFloatPage.shadowController;
				// Without a shadowController only the shadow fades in; the filter page itself does
				// not slide.
				if (shadowController != null) {
					shadowController.view.setVisibility(View.VISIBLE);
					View view = shadowController.view;
					// The start offset is 300dp converted to pixels, so a density of 3.0 gives 900
					// px. It animates to 0 over 250 ms, the same duration as the shadow fade.
					ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "translationX", new float[] {DreamApp.instance.getResources().getDisplayMetrics().density * 300.0F, 0.0F});
					objectAnimator1.setDuration(250L);
					objectAnimator1.start();
					shadowController.shown = true;
					break;
				}
				break;
			}
			Intrinsics.throwUninitializedPropertyAccessException("moreFilterView");
			throw null;

		case 28:

			OrderListFragment orderListFragment = (OrderListFragment) container;
			int i32 = OrderListFragment.defaultFlag;
			Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
			orderListFragment.loadOrders(true);
			break;
