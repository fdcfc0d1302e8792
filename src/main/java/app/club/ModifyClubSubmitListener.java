/*
 * Handles two taps on ModifyClubActivity. kind 0 opens the picker with isAvatarPicking set; any
 * other kind checks the form and sends the club update. The checks run field by field in a fixed
 * order and stop at the first failure with a toast. A request goes out only when name, piste
 * count, area, region and city codes, address and at least one venue image are all present, and
 * ModifyClubCallback gets the reply.
 */
package app.club;

import android.view.View;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.bean.UpdateClubInfoParam;
import com.elvelix.android.ui.club.ModifyClubActivity;

import app.api.ApiConfig;
import kotlin.text.StringsKt;
import app.switchanim.WaitDialogHelper;
import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;

public final class ModifyClubSubmitListener implements View.OnClickListener {

	public ModifyClubSubmitListener(ModifyClubActivity modifyClubActivity, int i) {

		this.kind = i;

		this.modifyClubActivity = modifyClubActivity;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
		case 0:

			ModifyClubActivity modifyActivity = (ModifyClubActivity) this.modifyClubActivity;
			int i21 = ModifyClubActivity.INIT_VALUE;
			Intrinsics.checkNotNullParameter(modifyActivity, "this$0");
			// Set before showPicker; ModifyClubClickListener clears the same flag on its own
			// picker path.
			modifyActivity.isAvatarPicking = true;
			modifyActivity.showPicker();
			break;

		default:

			ModifyClubActivity modifyClubActivity = (ModifyClubActivity) this.modifyClubActivity;
			int i22 = ModifyClubActivity.INIT_VALUE;
			Intrinsics.checkNotNullParameter(modifyClubActivity, "this$0");
			TextView textView = modifyClubActivity.nameView;
			if (textView != null) {
				// Every text field is trimmed before the check, so input made only of spaces
				// counts as empty.
				String s11 = StringsKt.trim(textView.getText().toString()).toString();
				if (android.text.TextUtils.isEmpty(s11)) {
					AppUtils.showToastRes(R.string.club_full_name_null);
				} else {
					textView = modifyClubActivity.pisteNumView;
					if (textView != null) {
						String s12 = StringsKt.trim(textView.getText().toString()).toString();
						if (android.text.TextUtils.isEmpty(s12)) {
							AppUtils.showToastRes(R.string.kendo_number_null);
						} else {
							textView = modifyClubActivity.areaView;
							if (textView != null) {
								String s13 = StringsKt.trim(textView.getText().toString()).toString();
								if (android.text.TextUtils.isEmpty(s13)) {
									AppUtils.showToastRes(R.string.venue_area_null);
								} else if (!android.text.TextUtils.isEmpty(modifyClubActivity.regionCode) && !android.text.TextUtils.isEmpty(modifyClubActivity.cityCode)) {
									textView = modifyClubActivity.addressView;
									if (textView != null) {
										String s14 = StringsKt.trim(textView.getText().toString()).toString();
										if (android.text.TextUtils.isEmpty(s14)) {
											AppUtils.showToastRes(R.string.detail_address_null);
										} else if (modifyClubActivity.venueImages.isEmpty()) {
											AppUtils.showToastRes(R.string.club_image_null);
										} else {
											// The wait dialog opens before the request is
											// enqueued; if the helper is missing, the method
											// throws and nothing is sent.
											int pisteNum;
											int venueArea;
											try {
												pisteNum = Integer.parseInt(s12);
											} catch (NumberFormatException e) {
												AppUtils.showToastRes(R.string.kendo_number_null);
												return;
											}
											try {
												venueArea = Integer.parseInt(s13);
											} catch (NumberFormatException e) {
												AppUtils.showToastRes(R.string.venue_area_null);
												return;
											}
											WaitDialogHelper waitDialogHelper = modifyClubActivity.waitDialog;
											if (waitDialogHelper != null) {
												waitDialogHelper.show(R.string.commit1, true);
												// s12 and s13 were parsed above with
												// Integer.parseInt; anything but a whole number
												// ("12.5", for one) shows the field's toast and
												// sends nothing. The
												// arguments are, in order: clubId, name, logoUrl,
												// address, piste count, area, cityCode, regionCode,
												// venue images.
												ApiConfig.apiService
													.updateDelegationData(new UpdateClubInfoParam(modifyClubActivity.clubId, s11, modifyClubActivity.logoUrl, s14, pisteNum, venueArea, modifyClubActivity.cityCode, modifyClubActivity.regionCode,
																							modifyClubActivity.venueImages)).enqueue(new ModifyClubCallback(modifyClubActivity));
											} else {
												Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
												throw null;
											}
										}
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("addressView");
										throw null;
									}
								} else {
									AppUtils.showToastRes(R.string.select_city1);
								}
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("venueAreaView");
								throw null;
							}
						}
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("kendoNumberView");
						throw null;
					}
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("inputNameView");
				throw null;
			}
		}
	}

	/**
	 * 0 opens the picker; any other value submits.
	 */
	public final int kind;

	public final ModifyClubActivity modifyClubActivity;
}
