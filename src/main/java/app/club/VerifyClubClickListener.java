/*
 * Handles four taps on VerifyClubActivity, chosen by kind. 0 and 1 open sample screens; 2 checks
 * the form and submits the club binding; any other value opens the picker with frontSide cleared.
 * Submitting reads the trimmed name plus frontImagePath and backImagePath from the activity, and
 * VerifyCommitCallback gets the reply.
 */
package app.club;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvelix.android.R;
import com.elvelix.android.bean.BindClubParam;
import com.elvelix.android.ui.club.BindSample1Activity;
import com.elvelix.android.ui.club.BindSample2Activity;
import com.elvelix.android.ui.club.VerifyClubActivity;

import app.api.ApiConfig;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;

public final class VerifyClubClickListener implements View.OnClickListener {

	public VerifyClubClickListener(VerifyClubActivity verifyClubActivity, int i) {

		this.kind = i;

		this.verifyClubActivity = verifyClubActivity;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
		case 0:

			Context context = verifyClubActivity;
			int defaultIndex2 = VerifyClubActivity.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(context, "this$0");
			Intent intent = new Intent(context, BindSample1Activity.class);
			context.startActivity(intent);
			break;

		case 1:

			context = verifyClubActivity;
			int defaultIndex3 = VerifyClubActivity.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(context, "this$0");
			Intent intent2 = new Intent(context, BindSample2Activity.class);
			context.startActivity(intent2);
			break;

		case 2:

			VerifyClubActivity verifyClubActivity = this.verifyClubActivity;
			int defaultIndex4 = VerifyClubActivity.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(verifyClubActivity, "this$0");
			EditText editText = verifyClubActivity.inputNameView;
			if (editText != null) {
				String s = StringsKt.trim(editText.getText().toString()).toString();
				// The checks run in order: name, then front image path, then back image path. The
				// first missing item shows its toast and nothing is sent.
				if (android.text.TextUtils.isEmpty(s)) {
					AppUtils.showToastRes(R.string.name_empty1);
				} else if (android.text.TextUtils.isEmpty(verifyClubActivity.frontImagePath)) {
					AppUtils.showToastRes(R.string.upload_id_card);
				} else if (android.text.TextUtils.isEmpty(verifyClubActivity.backImagePath)) {
					AppUtils.showToastRes(R.string.upload_license);
				} else {
					// applyId is sent as it is; nothing here checks it.
					BindClubParam bindClubParam = new BindClubParam(verifyClubActivity.applyId, s, verifyClubActivity.frontImagePath, verifyClubActivity.backImagePath);
					ApiConfig.apiService.applyBindDelegation(bindClubParam).enqueue(new VerifyCommitCallback(verifyClubActivity));
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("inputNameView");
				throw null;
			}
			break;

		default:

			VerifyClubActivity verifyClubActivity2 = this.verifyClubActivity;
			int defaultIndex = VerifyClubActivity.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(verifyClubActivity2, "this$0");
			// frontSide is cleared before the picker opens; no branch of this listener sets it to
			// true.
			verifyClubActivity2.frontSide = false;
			verifyClubActivity2.showPicker();
		}
	}

	/**
	 * 0 to 2 have their own branches; any other value opens the picker.
	 */
	public final int kind;

	public final VerifyClubActivity verifyClubActivity;
}
