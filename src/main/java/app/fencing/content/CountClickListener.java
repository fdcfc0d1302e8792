/*
 * Maps an action number to one of three list screens. On a click, it starts that screen from the
 * stored context and then dismisses the dialog. The package-private constructor takes the screen
 * class directly, so FollowClickListener reuses this click behavior with its own screens.
 */
package app.fencing.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.fencing_content_publish.follow_fans.MyFansListActivity;
import com.elvelix.android.ui.fencing_content_publish.list.MyPublishActivity;
import com.elvelix.android.ui.fencing_content_publish.msg.ElvoVoListActivity;

/** A row of the publish-info dialog (action 0 fans, 1 my posts, else messages): opens its list, closes the dialog. */
public final class CountClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;
    private final Class<?> screen;

    public CountClickListener(Context context, PublishInfoDialog dialog, int action) {
        // Any action other than 0 or 1, negatives included, opens ElvoVoListActivity.
        this(context, dialog, action == 0 ? MyFansListActivity.class : action == 1 ? MyPublishActivity.class : ElvoVoListActivity.class);
    }

    CountClickListener(Context context, Dialog dialog, Class<?> screen) {
        this.context = context;
        this.dialog = dialog;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // The screen is started before the dialog is dismissed, and the Intent carries no extras.
        context.startActivity(new Intent(context, screen));
        dialog.dismiss();
    }
}
