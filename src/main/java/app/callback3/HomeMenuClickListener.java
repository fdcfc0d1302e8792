/*
 * Opens one of the personal page's menu destinations when the bound view is clicked, with the
 * destination fixed by an id given at construction together with the owning fragment. Most
 * branches build an explicit Intent from the fragment's context and start it through the fragment.
 * Ids 4–6 instead call startActivityWithParam, passing the target screen class and one string
 * value. Any id outside 0–6 opens the athlete list.
 */
package app.callback3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.club.MyClubsActivity;
import com.elvelix.android.ui.follow_manager.FollowPersonActivity;
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity;
import com.elvelix.android.ui.mine.order.MyOrderActivity;
import com.elvelix.android.ui.mine.role_info.CoachRefereeRoleActivity;
import com.elvelix.android.ui.setting.SettingActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;

import kotlin.jvm.internal.Intrinsics;
import app.display.UiHelpersKt;

/**
 * 菜单项跳转
 */
public final class HomeMenuClickListener implements View.OnClickListener {

    /**
     * Chosen once in the constructor. Ids 0–6 each have a branch, and every other value, including
     * negative ones, takes the last branch.
     */
    public final int id;
    /**
     * Supplies the context for every launch. It must be attached when the view is clicked, since
     * requireContext() throws IllegalStateException otherwise.
     */
    public final PersonalFragment owner;

    public HomeMenuClickListener(PersonalFragment fragment, int id) {
        this.id = id;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.id == 0) {
            // 跳转教练裁判角色
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.requireContext(), CoachRefereeRoleActivity.class);
            fragment.startActivity(intent);
        } else if (this.id == 1) {
            // 跳转我的俱乐部
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.requireContext(), MyClubsActivity.class);
            fragment.startActivity(intent);
        } else if (this.id == 2) {
            // 跳转我的订单
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.requireContext(), MyOrderActivity.class);
            fragment.startActivity(intent);
        } else if (this.id == 3) {
            // 跳转设置界面
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.requireContext(), SettingActivity.class);
            fragment.startActivity(intent);
        } else if (this.id == 4) {
            // 关联赛事
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Context context = fragment.requireContext();
            // Verifies the context before it is handed on; the helper then receives the web
            // screen's class and a fixed address string.
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Class<FullScreenWebActivity> activityClass = FullScreenWebActivity.class;
            String url = "https://sportsapp.example/fencing/relate-game/";
            UiHelpersKt.startActivityWithParam(context, activityClass, url);
        } else if (this.id == 5) {
            // 跳转关注人员界面
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Class<FollowPersonActivity> activityClass = FollowPersonActivity.class;
            // Ids 5 and 6 open the same follow screen and differ only in this value, "0" here and
            // "2" below; MenuClickListener id 5 passes "1".
            String type = "0";
            UiHelpersKt.startActivityWithParam(context, activityClass, type);
        } else if (this.id == 6) {
            // 跳转关注人员界面
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Class<FollowPersonActivity> activityClass = FollowPersonActivity.class;
            String type = "2";
            UiHelpersKt.startActivityWithParam(context, activityClass, type);
        } else {
            // 跳转我的运动员
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.requireContext(), MyAthleteListActivity.class);
            fragment.startActivity(intent);
        }
    }
}
