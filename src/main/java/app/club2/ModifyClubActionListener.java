/*
 * Handles three controls on the club edit screen by action code: 0 opens the club homepage with
 * the club id, 1 starts the province and city picker for a result, and any other code starts
 * adding a venue picture.
 */
package app.club2;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.club.homepage.ClubHomepageActivity;
import com.elvelix.android.ui.club.info.ModifyClubActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity;

import app.display.UiHelpersKt;

public final class ModifyClubActionListener implements View.OnClickListener {

    public final ModifyClubActivity activity;
    public final int action;

    public ModifyClubActionListener(ModifyClubActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ModifyClubActivity activity = this.activity;
        switch (this.action) {
        case 0:
            // 查看俱乐部主页
            UiHelpersKt.startActivityWithParam(activity, ClubHomepageActivity.class, activity.clubId);
            break;
        case 1:
            // 选择省市
            activity.startActivityForResult(new Intent(activity, SelectProvinceCity2Activity.class), 1);
            break;
        default:
            // 添加场地图片
            activity.setAvatarMode(false);
            activity.showSecondaryPhotoPicker();
            break;
        }
    }

}
