/*
 * Handles clicks on the user-info edit screen, with the branch chosen by actionId. Id 0 validates
 * the form values held by the activity and submits them, and any other value opens the province
 * and city picker. The listener reads avatarUrl, inputNickView and cityCode straight off the
 * activity, so it sees only what the activity has stored when the click arrives.
 */
package app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.api.ApiConfig;
import kotlin.text.StringsKt;
import app.ui.AppUtils;

import com.elvelix.android.R;
import com.elvelix.android.bean.UpdateUserDataParam;
import com.elvelix.android.ui.mine.EditUserInfoActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity;

import kotlin.jvm.internal.Intrinsics;

public final class EditUserInfoClickListener implements View.OnClickListener {

    /** Selects the action: 0 saves the user data, anything else opens the city picker. */
    public final int actionId;

    public final EditUserInfoActivity activity;

    public EditUserInfoClickListener(
        EditUserInfoActivity editUserInfoActivity, int actionId) {
        this.actionId = actionId;
        this.activity = editUserInfoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.actionId;
        EditUserInfoActivity editUserInfoActivity = this.activity;
        switch (action) {
            case 0: {
                int defaultValue = EditUserInfoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(editUserInfoActivity, "this$0");
                // The checks run in a fixed order: avatar, then nickname, then city. The first
                // missing value shows its toast and stops, so at most one message appears per
                // click.
                if (android.text.TextUtils.isEmpty(editUserInfoActivity.avatarUrl)) {
                    AppUtils.showToastRes(R.string.avatar_not_null);
                    return;
                }
                EditText editText = editUserInfoActivity.inputNickView;
                // If the view was never assigned, the Kotlin runtime throws here, so the throw on
                // the following line is never reached.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputNickView");
                    throw null;
                }
                // Trimming first means a nickname made only of spaces counts as empty and is
                // rejected.
                String nickname = StringsKt.trim(editText.getText().toString()).toString();
                if (android.text.TextUtils.isEmpty(nickname)) {
                    AppUtils.showToastRes(R.string.nick_not_null);
                    return;
                }
                if (android.text.TextUtils.isEmpty(editUserInfoActivity.cityCode)) {
                    AppUtils.showToastRes(R.string.address_not_null);
                    return;
                }
                // The two middle fields are sent as empty strings. The response arrives
                // asynchronously in UserInfoUpdateCallback, which is given the activity.
                ApiConfig.client.updateUserData(
                    new UpdateUserDataParam(editUserInfoActivity.avatarUrl, nickname, "", "",
                        editUserInfoActivity.cityCode)).enqueue(
                    new UserInfoUpdateCallback(editUserInfoActivity));
                return;
            }
            default: {
                int defaultValue = EditUserInfoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(editUserInfoActivity, "this$0");
                // Request code 1 identifies this picker's result when it returns to the activity.
                editUserInfoActivity.startActivityForResult(
                    new Intent(editUserInfoActivity, SelectProvinceCity2Activity.class), 1);
                return;
            }
        }
    }
}
