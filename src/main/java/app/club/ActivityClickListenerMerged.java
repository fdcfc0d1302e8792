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

