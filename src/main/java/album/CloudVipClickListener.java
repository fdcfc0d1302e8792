/*
 * Handles three clicks on the cloud video fragment, chosen by the action code. Action 0 opens a
 * folder-creation dialog and brings up the keyboard on its input, and 1 opens the VIP purchase
 * screen. Any other value opens the same intro web page as the default branch of
 * CloudFragmentClickListener.
 */
package album;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elvelix.android.ui.vip.BuyVipActivity;
import com.elvelix.android.ui.web.WebActivity;

import app.album.CreateFolderDialog;
import app.display.MainHandler;

import kotlin.jvm.internal.Intrinsics;

public final class CloudVipClickListener implements View.OnClickListener {

    public final int action;
    public final CloudVideoFragment fragment;

    public CloudVipClickListener(CloudVideoFragment cloudFragment, int action) {
        this.action = action;
        this.fragment = cloudFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CloudVideoFragment cloudFragment = this.fragment;
        switch (action) {
            case 0:
                int defaultIndex = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                Context requireContext = cloudFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                CreateFolderDialog createFolderDialog = new CreateFolderDialog(requireContext);
                // ReloadAlbumAction is attached as onComplete before the dialog is shown, so it is
                // in place for the whole time the dialog is open.
                createFolderDialog.onComplete = new ReloadAlbumAction(cloudFragment);
                createFolderDialog.nameField.show();
                // Focus and the soft keyboard are requested 150 ms after show, posted on the main
                // handler. This gives the dialog window time to appear, since showSoftInput has no
                // effect on a view whose window lacks focus.
                MainHandler.handler.postDelayed(() -> {
                    EditText input = createFolderDialog.nameField.inputView;
                    input.requestFocus();
                    ((InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
                }, 150L);
                break;
            case 1:
                int defaultIndex2 = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                // Unlike action 0 of CloudFragmentClickListener, this opens the purchase screen
                // without checking VipStatus first.
                cloudFragment.startActivity(new Intent(cloudFragment.requireContext(), BuyVipActivity.class));
                break;
            default:
                int defaultIndex3 = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                int defaultMode = WebActivity.defaultMode;
                Context requireContext2 = cloudFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                WebActivity.Launcher.start(requireContext2, "https://vendor.example/app/cloud-intro/", "", true);
                break;
        }
    }
}
