package app.fencing.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import a9.e_2;

import com.elvelix.android.ui.fencing_content_publish.follow_fans.MyFollowListActivity;
import com.elvelix.android.ui.fencing_content_publish.list.CollectPublishActivity;
import com.elvelix.android.ui.fencing_content_publish.local.PublishLocalDataActivity;

public final class PublishMenuClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final PublishInfoDialog dialog;
    public PublishMenuClickListener(Context context, PublishInfoDialog dialog, int action) {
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
                e_2.e(context, "$context");
                e_2.e(dialog, "this$0");
                context.startActivity(new Intent(context, MyFollowListActivity.class));
                dialog.dismiss();
                return;}
            case 1:{
                e_2.e(context, "$context");
                e_2.e(dialog, "this$0");
                context.startActivity(new Intent(context, CollectPublishActivity.class));
                dialog.dismiss();
                return;}
            default:{
                e_2.e(context, "$context");
                e_2.e(dialog, "this$0");
                context.startActivity(new Intent(context, PublishLocalDataActivity.class));
                dialog.dismiss();
            }
        }
    }
}
