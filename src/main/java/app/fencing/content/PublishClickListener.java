/*
 * Handles publish-related taps on a ContentFragment, picking the behaviour from the action number
 * fixed at construction. Action 0 shows the fragment's publish info dialog and starts an
 * asynchronous circle-data request whose callback gets that same dialog. Any other action offers
 * two choices, and a PermissionResultHandler bound to the fragment handles the selection.
 */
package app.fencing.content;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiConfig;
import app.ui.common.DialogUtils;

public final class PublishClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for the info dialog, and any other value for the options
     * list.
     */
    public final int action;
    public final ContentFragment fragment;
    public PublishClickListener(ContentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        ContentFragment fragment = this.fragment;
        switch (action){
            case 0:{
                int defaultTab = ContentFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog dialog = fragment.publishInfoDialog;
                // A null field means the dialog was never assigned, so the call throws instead of
                // showing anything.
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("publishInfoDialog");
                    throw null;
                }
                dialog.show();
                PublishInfoDialog infoDialog = fragment.publishInfoDialog;
                if (infoDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("publishInfoDialog");
                    throw null;
                }
                // The dialog is already visible before the request is queued, so the callback
                // fills an open dialog.
                ApiConfig.dispatcher.getMyCircleData().enqueue(new PublishInfoCallback(infoDialog));
                return;}
            default:{
                int defaultTab = ContentFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String[] options = new String[]{"图片作品", "视频作品"};
                // Fails if the fragment is detached, so the tap must arrive while it is attached
                // to a context.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                DialogUtils.showOptions(context, options, new PermissionResultHandler(fragment));
                return;
            }
        }
    }
}
