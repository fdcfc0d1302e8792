package app.fencing.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.elvelix.android.ui.fencing_content_publish.follow_fans.MyFansListActivity;
import com.elvelix.android.ui.fencing_content_publish.list.MyPublishActivity;
import com.elvelix.android.ui.fencing_content_publish.msg.ElvoVoListActivity;

public final class CountClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final PublishInfoDialog dialog;
    public CountClickListener(Context context, PublishInfoDialog dialog, int action) {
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
                context.startActivity(new Intent(context, MyFansListActivity.class));
                dialog.dismiss();
                return;}
            case 1:{
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                context.startActivity(new Intent(context, MyPublishActivity.class));
                dialog.dismiss();
                return;}
            default:{
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                context.startActivity(new Intent(context, ElvoVoListActivity.class));
                dialog.dismiss();
            }
        }
    }
}
