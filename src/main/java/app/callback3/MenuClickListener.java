/*
 * Handles clicks on the personal page's menu items, with the action chosen by an id given at
 * construction together with the owning fragment. Ids 0 and 1, and any value outside 0–6, all call
 * the fragment's openBindBenefits and differ only in the string passed. Ids 2–6 open sharing,
 * profile editing, messages or the follow lists.
 */
package app.callback3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.follow_manager.FollowClubActivity;
import com.elvelix.android.ui.follow_manager.FollowPersonActivity;
import com.elvelix.android.ui.mine.EditUserInfoActivity;
import com.elvelix.android.ui.msg.MsgActivity;
import com.elvelix.android.utils.share.ShareDialog;
import com.elvelix.android.utils.share.ShareUtils;

import kotlin.jvm.internal.Intrinsics;
import app.display.UiHelpersKt;

/**
 * 菜单项跳转
 */
public final class MenuClickListener implements View.OnClickListener {

    /**
     * 0 passes "1", 1 passes "3" and the final branch passes "2" to openBindBenefits.
     */
    public final int id;
    public final PersonalFragment owner;

    public MenuClickListener(PersonalFragment fragment, int id) {
        this.id = id;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.id == 0) {
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.openBindBenefits("1");
        } else if (this.id == 1) {
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.openBindBenefits("3");
        } else if (this.id == 2) { // 分享邀请好友
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            String message = DreamApp.getLocalizedString(R.string.welcome_download_app);
            // There are two share paths. When isNotChinese() is true, the link is appended after
            // two line breaks to the localized welcome text and handed to ShareUtils.share.
            // Otherwise a ShareDialog receives the text, an empty title, the link and null.
            if (DreamApp.isNotChinese()) {
                Context context = fragment.getContext();
                String link = "\n\nhttps://sportsapp.example/fencing/down-page/";
                String text = message + link;
                ShareUtils.share(context, text);
            } else {
                Context context = fragment.getContext();
                String title = "";
                String url = "https://sportsapp.example/fencing/down-page/";
                ShareDialog dialog = new ShareDialog(context, message, title, url, null);
                dialog.show();
            }
        } else if (this.id == 3) { // 跳转编辑用户信息
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.requireContext(), EditUserInfoActivity.class);
            fragment.startActivity(intent);
        } else if (this.id == 4) { // 跳转消息中心
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // Started through the context rather than through fragment.startActivity; this is the
            // same MsgActivity whose pull-to-refresh ActionCallback id 7 handles.
            Intent intent = new Intent(context, MsgActivity.class);
            context.startActivity(intent);
        } else if (this.id == 5) { // 跳转关注界面
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Class<FollowPersonActivity> activityClass = FollowPersonActivity.class;
            // Same follow screen as HomeMenuClickListener ids 5 and 6, which pass "0" and "2"
            // instead.
            String type = "1";
            UiHelpersKt.startActivityWithParam(context, activityClass, type);
        } else if (this.id == 6) { // 跳转关注俱乐部
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intent intent = new Intent(fragment.requireContext(), FollowClubActivity.class);
            fragment.startActivity(intent);
        } else {
            PersonalFragment fragment = this.owner;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.openBindBenefits("2");
        }
    }
}
