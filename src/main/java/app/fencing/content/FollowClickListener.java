/*
 * Chooses its own three screens but hands every click to a CountClickListener built through that
 * class's package-private constructor. Starting the screen and dismissing the dialog therefore
 * follow the same order as there.
 */
package app.fencing.content;

import android.content.Context;
import android.view.View;

import com.elvelix.android.ui.fencing_content_publish.follow_fans.MyFollowListActivity;
import com.elvelix.android.ui.fencing_content_publish.list.CollectPublishActivity;
import com.elvelix.android.ui.fencing_content_publish.local.PublishLocalDataActivity;

/** A row of the publish-info dialog (action 0 follows, 1 collections, else drafts): opens its list, closes the dialog. */
public final class FollowClickListener implements View.OnClickListener {
    private final CountClickListener opener;

    public FollowClickListener(Context context, PublishInfoDialog dialog, int action) {
        // Any action other than 0 or 1 opens PublishLocalDataActivity.
        opener = new CountClickListener(context, dialog,
                action == 0 ? MyFollowListActivity.class : action == 1 ? CollectPublishActivity.class : PublishLocalDataActivity.class);
    }

    @Override
    public final void onClick(View view) {
        opener.onClick(view);
    }
}
