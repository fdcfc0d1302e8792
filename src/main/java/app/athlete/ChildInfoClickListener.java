/*
 * Dispatches taps on a child athlete's profile fields for a BaseAthleteInfoActivity, with one
 * listener instance per field chosen by action code. Codes 0 to 3 start a picker or an input
 * dialog: the country screen, the birthday date picker, weight input, or the sword-hand list. The
 * callback objects receive the host so the choice can be handed back to it. Any other code hands
 * off to the athlete binding screen.
 */
package app.athlete;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity;
import com.elvelix.android.ui.select_country.SelectCountryActivity;

import app.avatar.BaseActivity;
import app.ui.common.DialogUtils;

public final class ChildInfoClickListener implements View.OnClickListener {

    public final BaseAthleteInfoActivity host;
    public final int action;

    public ChildInfoClickListener(BaseAthleteInfoActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        final BaseAthleteInfoActivity host = this.host;
        switch (this.action) {
        case 0:
            // 选择国籍
            host.startActivityForResult(new Intent(host, SelectCountryActivity.class), 1);
            break;
        case 1:
            // 选择生日
            new app.datepicker.DatePickerHelper(host, "yyyy.MM.dd", new BirthdaySelectCallback(host), 2).show("");
            break;
        case 2: {
            // 输入体重
            String unit = DreamApp.getStr(R.string.weight_unit);
            String title = DreamApp.getStr(R.string.input_current_weight);
            // 8194: 带小数的数字输入
            DialogUtils.INSTANCE.showInputDialog(host, title, unit, new WeightInputAction(host, unit)).getInputView().setInputType(8194);
            break;
        }
        case 3:
            // 选择持剑手
            DialogUtils.INSTANCE.showStringListDialog(host,
                    new String[]{DreamApp.getStr(R.string.left_hand), DreamApp.getStr(R.string.right_hand)},
                    new SwordHandSelectCallback(host));
            break;
        default: {
            // 绑定运动员
            MyChildrenBean.Data childData = host.childData;
            // While no child data is loaded, the tap does nothing.
            if (childData != null) {
                MyChildrenBean.UserData userdata = childData.getUserdata();
                String name;
                // A missing userdata or name becomes an empty string, and a null check status
                // becomes "0", so the binding screen never receives null for either.
                if (userdata == null || (name = userdata.getName()) == null) {
                    name = "";
                }
                String checkstatus = childData.getCheckstatus();
                String status = checkstatus == null ? "0" : checkstatus;
                host.launchActivity(BindAthleteActivity.class, host.childId, name, status, "", "", "", false, 0);
                // The current screen finishes right after launching, so it is removed from the
                // back stack.
                host.finish();
            }
            break;
        }
        }
    }

}
