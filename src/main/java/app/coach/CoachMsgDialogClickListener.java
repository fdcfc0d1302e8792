/*
 * Handles three click actions on the coach message screen, picked by the integer given at
 * construction. Code 0 shows the send-message dialog, code 1 closes the extra-functions panel, and
 * any other code clears hasMore, empties the list and reloads from the first page. A sendMsgDlg
 * that was never set raises the Kotlin uninitialized-property error instead of doing nothing.
 */
package app.coach;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.elvelix.android.ui.find_coach.CoachMsgActivity;

import app.comment.SendMsgDialog;

public final class CoachMsgDialogClickListener implements View.OnClickListener {
    public final int action;
    public final CoachMsgActivity activity;

    public CoachMsgDialogClickListener(CoachMsgActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        final CoachMsgActivity coachMsgActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(coachMsgActivity, "this$0");
                SendMsgDialog sendMsgDialog = coachMsgActivity.sendMsgDlg;
                if (sendMsgDialog != null) {
                    sendMsgDialog.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sendMsgDlg");
                    throw null;
                }
            case 1:
                int i3 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(coachMsgActivity, "this$0");
                coachMsgActivity.hideMoreFunc();
                return;
            default:
                int i4 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(coachMsgActivity, "this$0");
                // Code 2 of CoachMsgClickListener does the same reset but calls loadNextPage; this
                // path restarts through loadFirstPage.
                coachMsgActivity.hasMore = false;
                coachMsgActivity.resetList();
                coachMsgActivity.loadFirstPage();
                return;
        }
    }
}
