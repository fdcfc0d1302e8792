/*
 * Handles taps on the club verification screen, with the action code fixed at construction
 * choosing what a tap does. Codes 0 and 1 open the two sample screens. Code 2 checks the form held
 * in VerifyClubActivity and submits it. Any other code re-picks the second picture. Every
 * branch reads and writes the activity's own fields, so the activity must have set them up before
 * a tap arrives.
 */
package app.club.verify;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvelix.android.R;
import com.elvelix.android.bean.BindClubParam;
import com.elvelix.android.ui.club.VerifyClubActivity;
import com.elvelix.android.ui.club.sample.BindSample1Activity;
import com.elvelix.android.ui.club.sample.BindSample2Activity;

import app.api.ApiConfig;
import app.util.ToastUtils;

import kotlin.text.StringsKt;

public final class VerifyClubClickListener implements View.OnClickListener {
    public final VerifyClubActivity activity;
    /**
     * Set by whoever creates the listener; one class serves several views, each with its own
     * instance and code.
     */
    public final int action;

    public VerifyClubClickListener(VerifyClubActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VerifyClubActivity activity;
        switch (this.action) {
            case 0:
                int i = VerifyClubActivity.initialValue;
                activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, BindSample1Activity.class));
                return;
            case 1:
                int i1 = VerifyClubActivity.initialValue;
                activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, BindSample2Activity.class));
                return;
            case 2:
                int i2 = VerifyClubActivity.initialValue;
                activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText editText = activity.inputNameView;
                // If inputNameView was never assigned, throwUninitializedPropertyAccessException is
                // called and throw null raises a NullPointerException, so nothing is sent.
                if (editText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("inputNameView");
                    throw null;
                }
                String name = StringsKt.trim(editText.getText().toString()).toString();
                // Checks run in the order name, photoUrl1, photoUrl2. The first one that fails the
                // isBlank test shows its own toast and stops, so at most one message appears per
                // tap.
                if (StringsKt.isBlank(name)) {
                    ToastUtils.showToast(R.string.name_empty1);
                    return;
                } else if (StringsKt.isBlank(activity.photoUrl1)) {
                    ToastUtils.showToast(R.string.upload_id_card);
                    return;
                } else if (StringsKt.isBlank(activity.photoUrl2)) {
                    ToastUtils.showToast(R.string.upload_license);
                    return;
                } else {
                    // Name and both photos are present: submit the binding request
                    ApiConfig.apiService.applyBindDelegation(new BindClubParam(activity.clubId, name, activity.photoUrl1, activity.photoUrl2)).enqueue(new VerifyCommitCallback(activity));
                    return;
                }
            default:
                int i3 = VerifyClubActivity.initialValue;
                activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Clears uploadFirst before the picker opens, so the upload replaces the second picture.
                activity.uploadFirst = false;
                activity.showSecondaryPhotoPicker();
                return;
        }
    }
}
