/*
 * Handles three kinds of click on the contest comments screen, chosen by the action code fixed at
 * construction: reopening the screen for the same contest, reloading comments from page one, or
 * showing the write-comment dialog.
 */
package app.comment;

import android.view.View;

import com.elvelix.android.ui.comments.ContestCommentsActivity;

import app.display.UiHelpersKt;
import app.avatar.BaseActivity;

public final class ContestCommentsClickListener implements View.OnClickListener {

    public final ContestCommentsActivity activity;
    public final int action;
    public ContestCommentsClickListener(ContestCommentsActivity ac, int ac2) {
        activity = ac;
        action = ac2;
    }

    @Override
    public void onClick(View v) {
        ContestCommentsActivity ac = activity;
        switch (action)
        {
            case 0:
                // The shared flag is false only while this launch runs, and it is set back to true
                // right after.
                UiHelpersKt.clearHistoryFlag = false;
                ac.launchActivity(ContestCommentsActivity.class, ac.contestId, "1",
                        "", "", "", "",
                        false, 0);
                UiHelpersKt.clearHistoryFlag = true;
                break;
            case 1:
                ac.pageNo = 1;
                ac.loadComments();
                break;
            default:
                WriteCommentDialog wcd = ac.writeCommentDialog;
                wcd.show();
                break;
        }
    }
}
