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
 * Kinds 4 and 8: the send button of the second copy app.comments.WriteCommentDialog (the live
 * app.comment.WriteCommentDialog sends through app.ui.actions.ClickHandler kind 24) and the date-range confirm of
 * the alternate app.competition2.CompetitionTimePopup (the live SelectCompetitionTimePopup confirms through
 * ClickHandler kind 28). Only those copies create these kinds. Kept here, out of the build.
 */
import app.comments.WriteCommentDialog;
import app.competition2.CompetitionTimePopup;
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
					writeCommentDialog.replyTargetView.setVisibility(8);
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

