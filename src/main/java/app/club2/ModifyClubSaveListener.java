/*
 * Handles the club edit screen's logo button and save button. The logo button sets avatar mode to
 * true and opens the photo dialog. Saving reads and trims the text fields and checks name, kendo
 * count, venue area, city and region, address, then venue images. It shows a toast for the first
 * failure and stops. Only then does it parse the two numbers, show the wait dialog and enqueue
 * updateDelegationData with ModifyClubCallback.
 */
package app.club2;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.UpdateClubInfoParam;
import com.elvelix.android.ui.club.info.ModifyClubActivity;

import app.api.ApiConfig;
import kotlin.text.StringsKt;
import app.util.ToastUtils;

import java.util.ArrayList;

public final class ModifyClubSaveListener implements View.OnClickListener {

    public final ModifyClubActivity activity;
    public final int action;

    public ModifyClubSaveListener(ModifyClubActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ModifyClubActivity activity = this.activity;
        switch (this.action) {
        case 0:
            // 更换俱乐部logo
            activity.setAvatarMode(true);
            activity.showPhotoDialog();
            break;
        default:
            // 更新俱乐部信息
            String name = StringsKt.trim((CharSequence) activity.inputNameView.getText().toString()).toString();
            if (StringsKt.isBlank(name)) {
                ToastUtils.showToast(R.string.club_full_name_null);
            } else {
                String kendoNumber = StringsKt.trim((CharSequence) activity.kendoNumberView.getText().toString()).toString();
                if (StringsKt.isBlank(kendoNumber)) {
                    ToastUtils.showToast(R.string.kendo_number_null);
                } else {
                    String venueArea = StringsKt.trim((CharSequence) activity.venueAreaView.getText().toString()).toString();
                    if (StringsKt.isBlank(venueArea)) {
                        ToastUtils.showToast(R.string.venue_area_null);
                    } else if (!StringsKt.isBlank(activity.getCityCode()) && !StringsKt.isBlank(activity.getRegionCode())) {
                        String address = StringsKt.trim((CharSequence) activity.addressView.getText().toString()).toString();
                        if (StringsKt.isBlank(address)) {
                            ToastUtils.showToast(R.string.detail_address_null);
                        } else {
                            ArrayList images = activity.venueImages;
                            // An empty venue image list blocks the save, and this same list object
                            // is what goes into the param.
                            if (images.isEmpty()) {
                                ToastUtils.showToast(R.string.club_image_null);
                            } else {
                                int kendoCount;
                                int area;
                                try {
                                    // Numbers are parsed only after every blank check has passed.
                                    // A non-numeric entry such as "12a", or a value beyond
                                    // Integer.MAX_VALUE, throws NumberFormatException and gets the
                                    // same toast as an empty field. The break then leaves the
                                    // switch, so no request is sent.
                                    kendoCount = Integer.parseInt(kendoNumber);
                                } catch (NumberFormatException e) {
                                    ToastUtils.showToast(R.string.kendo_number_null);
                                    break;
                                }
                                try {
                                    area = Integer.parseInt(venueArea);
                                } catch (NumberFormatException e) {
                                    ToastUtils.showToast(R.string.venue_area_null);
                                    break;
                                }
                                // The wait dialog is shown before the asynchronous request is
                                // queued, and nothing in this method hides it.
                                activity.waitDlgHelper.show(R.string.commit1, true);
                                UpdateClubInfoParam param = new UpdateClubInfoParam(activity.clubId, name, activity.logoUrl,
                                        address, kendoCount, area,
                                        activity.getCityCode(), activity.getRegionCode(), images);
                                ApiConfig.apiService.updateDelegationData(param).enqueue(new ModifyClubCallback(activity));
                            }
                        }
                    } else {
                        ToastUtils.showToast(R.string.select_city1);
                    }
                }
            }
            break;
        }
    }

}
