/*
 * Handles three taps on the club-editing screen, chosen by kind. The choices are: open the club
 * homepage with the clubId, open province/city selection for a result, or open the picker with
 * isAvatarPicking cleared. ModifyClubSubmitListener on the same activity sets that flag to true
 * before its own showPicker call, so each path sets the flag right before opening the picker.
 */
package app.club;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.club.ClubHomepageActivity;
import com.elvelix.android.ui.club.ModifyClubActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity;

import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;

public final class ModifyClubClickListener implements View.OnClickListener {

	public ModifyClubClickListener(ModifyClubActivity modifyClubActivity, int i) {

		this.kind = i;

		this.modifyClubActivity = modifyClubActivity;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
		case 0:

			// The variable is typed as ClubInfoBaseActivity, so ModifyClubActivity extends it.
			// clubId is passed as the single parameter to ClubHomepageActivity.
			ClubInfoBaseActivity clubInfoBaseActivity = modifyClubActivity;
			int i19 = ModifyClubActivity.INIT_VALUE;
			Intrinsics.checkNotNullParameter(clubInfoBaseActivity, "this$0");
			String s7 = clubInfoBaseActivity.clubId;
			Intrinsics.checkNotNullParameter(s7, "param");
			AppUtils.startActivityWithParam(clubInfoBaseActivity, ClubHomepageActivity.class, s7);
			break;

		case 1:

			ModifyClubActivity modifyClubActivity = (ModifyClubActivity) this.modifyClubActivity;
			int i20 = ModifyClubActivity.INIT_VALUE;
			Intrinsics.checkNotNullParameter(modifyClubActivity, "this$0");
			// Request code 1 is what the activity's result handling sees when the chosen region
			// comes back.
			modifyClubActivity.startActivityForResult(new Intent(modifyClubActivity, SelectProvinceCity2Activity.class), 1);
			break;

		default:

			ModifyClubActivity modifyActivity = (ModifyClubActivity) this.modifyClubActivity;
			int i22 = ModifyClubActivity.AddImageViewHolder.VIEW_TYPE_ADD;
			Intrinsics.checkNotNullParameter(modifyActivity, "this$0");
			// The flag is cleared before showPicker so it already holds when the picker opens; the
			// avatar path in ModifyClubSubmitListener sets it to true instead.
			modifyActivity.isAvatarPicking = false;
			modifyActivity.showPicker();
		}
	}

	/**
	 * 0 and 1 have their own branches; any other value opens the picker.
	 */
	public final int kind;

	public final ModifyClubActivity modifyClubActivity;
}
