/*
 * Click listener for the reply comments screen; whatever action code it holds, a click calls
 * showReplyDialog with null.
 */
package app.comment;

import android.view.View;

import com.elvelix.android.ui.comments.ReplyCommentsActivity;

public final class ReplyCommentsClickListener implements View.OnClickListener {

    public final ReplyCommentsActivity activity;
    public final int action;
    public ReplyCommentsClickListener(ReplyCommentsActivity ac, int ac2) {
        activity = ac;
        action = ac2;
    }

    @Override
    public void onClick(View v) {
        ReplyCommentsActivity ac = activity;
        // Both branches make the same call, so the stored action does not change behaviour.
        switch (action)
        {
            case 0:
                ac.showReplyDialog(null);
                break;
            default:
                ac.showReplyDialog(null);
                break;
        }
    }
}
