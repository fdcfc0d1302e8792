/*
 * Runs the action given at construction when clicked. Index 0 then stores false under
 * "show_follow_competition_guide"; any other index only runs the action.
 */
package app.competition.ui;

import android.view.View;

import app.store.PrefsStore;

public final class GuideClickListener implements View.OnClickListener {
    public final int index;
    public final kotlin.jvm.functions.Function0 action;

    public GuideClickListener(kotlin.jvm.functions.Function0 action, int index) {
        this.index = index;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$close");
                action.invoke();
                // Written after the action returns, so an action that throws leaves the flag
                // unchanged.
                PrefsStore.putBoolean2("show_follow_competition_guide", false);
                break;
            }

            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$saveAction");
                action.invoke();
                break;
            }
        }
    }
}
