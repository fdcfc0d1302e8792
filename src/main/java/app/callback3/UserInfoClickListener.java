/*
 * Handles the two actions on the user-info editor. Id 0 validates the edited profile and queues an
 * update request; any other id opens the province/city picker for a result with request code 1.
 * Validation checks the avatar, the trimmed nickname and the city code in that order, and stops at
 * the first blank one with a toast.
 */
package app.callback3;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvelix.android.R;
import com.elvelix.android.bean.UpdateUserDataParam;
import com.elvelix.android.ui.mine.EditUserInfoActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity;

import app.api.ApiConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util.ToastUtils;

/**
 * 编辑用户信息点击监听器
 */
public final class UserInfoClickListener implements View.OnClickListener {

    public final int id;
    public final EditUserInfoActivity activity;

    public UserInfoClickListener(EditUserInfoActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every nonzero id, not just 1, opens the picker.
        if (this.id != 0) {
            EditUserInfoActivity param = this.activity;
            Intrinsics.checkNotNullParameter(param, "this$0");
            // 跳转选择省市界面
            Intent intent = new Intent(param, SelectProvinceCity2Activity.class);
            param.startActivityForResult(intent, 1);
        } else {
            EditUserInfoActivity param = this.activity;
            Intrinsics.checkNotNullParameter(param, "this$0");

            // 修改基础数据前判断
            if (StringsKt.isBlank(param.avatarUrl)) {
                ToastUtils.showToast(R.string.avatar_not_null);
                return;
            }
            EditText inputNickView = param.inputNickView;
            if (inputNickView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inputNickView");
                throw null;
            }
            // Trimmed before both the check and the request, so " ab " is sent as "ab", while "
            // " becomes empty and is rejected. isBlank treats empty and whitespace-only text
            // alike.
            String nick = StringsKt.trim((CharSequence) inputNickView.getText().toString()).toString();
            if (StringsKt.isBlank(nick)) {
                ToastUtils.showToast(R.string.nick_not_null);
                return;
            }
            // Last check. Only when it passes is the update queued, sending avatarUrl, the trimmed
            // nick, two empty strings and cityCode, with the callback given the activity.
            if (StringsKt.isBlank(param.cityCode)) {
                ToastUtils.showToast(R.string.address_not_null);
                return;
            }

            // 修改基础信息接口
            ApiConfig.client.updateUserData(new UpdateUserDataParam(param.avatarUrl, nick, "", "", param.cityCode))
                    .enqueue(new EditUserInfoCallback(param));
        }
    }
}
