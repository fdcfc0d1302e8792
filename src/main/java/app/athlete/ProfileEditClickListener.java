/*
 * Dispatches taps on the editable profile fields of a BaseAthleteInfoActivity by action code. Code
 * 0 applies the host's crop defaults, and codes 1 to 3 open list or input dialogs whose callbacks
 * receive the host. Code 4 starts the club search for a result, and any other code opens a
 * one-item delete list handled by AthleteRegisterCodeAction.
 */
package app.athlete;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.club.search.FindClubActivity;

import app.ui.common.DialogUtils;

public final class ProfileEditClickListener implements View.OnClickListener {

    public final BaseAthleteInfoActivity host;
    public final int action;

    public ProfileEditClickListener(BaseAthleteInfoActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        final BaseAthleteInfoActivity host = this.host;
        switch (this.action) {
        case 0:
            BaseAthleteInfoActivity.applyCropDefaults(host);
            break;
        case 1:
            // 选择性别
            DialogUtils.INSTANCE.showStringListDialog(host,
                    new String[]{DreamApp.getStr(R.string.male1), DreamApp.getStr(R.string.female1)},
                    new SexSelectCallback(host));
            break;
        case 2: {
            // 输入身高
            String unit = DreamApp.getStr(R.string.height_unit);
            String title = DreamApp.getStr(R.string.input_current_height);
            // 8194: 带小数的数字输入
            DialogUtils.INSTANCE.showInputDialog(host, title, unit, new HeightInputAction(host, unit)).getInputView().setInputType(8194);
            break;
        }
        case 3:
            // 选择剑种
            DialogUtils.INSTANCE.showStringListDialog(host,
                    new String[]{DreamApp.getStr(R.string.sword2), DreamApp.getStr(R.string.sword3),
                            DreamApp.getStr(R.string.sword1)}, new SwordTypeSelectCallback(host));
            break;
        case 4:
            // 选择俱乐部
            host.startActivityForResult(new Intent(host, FindClubActivity.class), 2);
            break;
        default:
            // 删除
            DialogUtils.INSTANCE.showStringListDialog(host, new String[]{DreamApp.getStr(R.string.del)}, new AthleteRegisterCodeAction(host));
            break;
        }
    }

}
