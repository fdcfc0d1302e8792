package app.fencing.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.elvelix.android.ui.fencing_content_publish.follow_fans.MyFollowListActivity;
import com.elvelix.android.ui.fencing_content_publish.list.CollectPublishActivity;
import com.elvelix.android.ui.fencing_content_publish.local.PublishLocalDataActivity;

public final class FollowClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final PublishInfoDialog dialog;
    public FollowClickListener(Context context, PublishInfoDialog dialog, int action) {
        this.action = action;
        this.context = context;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        Context context = this.context;
        Dialog dialog = this.dialog;
        switch (action){
            case 0:{
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                context.startActivity(new Intent(context, MyFollowListActivity.class));
                dialog.dismiss();
                return;}
            case 1:{
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                context.startActivity(new Intent(context, CollectPublishActivity.class));
                dialog.dismiss();
                return;}
            default:{
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                context.startActivity(new Intent(context, PublishLocalDataActivity.class));
                dialog.dismiss();
            }
        }
    }
}
