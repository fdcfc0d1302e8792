package app.competition.ui;

import android.view.View;

import app.store.PrefsStore;

public final class GuideClickListener implements View.OnClickListener {
    public final int index;
    public final z8.a_2 action;

    public GuideClickListener(z8.a_2 action, int index) {
        this.index = index;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                a9.e_2.e(action, "$close");
                action.a();
                PrefsStore.putBoolean2("show_follow_competition_guide", false);
                break;
            }

            default: {
                a9.e_2.e(action, "$saveAction");
                action.a();
                break;
            }
        }
    }
}
