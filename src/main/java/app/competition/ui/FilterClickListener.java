/*
 * Handles four unrelated clicks, chosen by kind, with the four constructor objects cast to
 * different types in each case. Kinds 0 to 2 open a SelectCompetitionTimePopup as a drop-down
 * under a second_filter view. The owner is a CompetitionActivity, a CompetitionSearchFragment or a
 * LorveRaActivity, and each of these cases also recolours the filter label and swaps its arrow
 * icon. Kind 3 reads a status string for ContestInfoDemoActivity and either opens
 * BindAthleteActivity, shows an appeal dialog, or does nothing. Any kind above 3 matches no case
 * and the click is ignored.
 */
package app.competition.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.competition_page.CompetitionActivity;
import com.elvelix.android.ui.local_race.LorveRaActivity;
import com.elvelix.android.ui.match_analysis.ContestInfoDemoActivity;
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity;

import app.analysis.OpenAppealAction;
import app.avatar.BaseActivity;
import app.dialog.DialogHelper;

public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The time popup for kinds 0 to 2; the status string for kind 3.
     */
    public final Object first;
    /**
     * The owning activity or fragment in every kind.
     */
    public final Object second;
    /**
     * The label TextView for kinds 0 to 2; the code string for kind 3.
     */
    public final Object third;
    /**
     * The arrow ImageView for kinds 0 to 2; the name string for kind 3.
     */
    public final Object fourth;

    public FilterClickListener(Object o, Object o2, Object o3, Object o4, int kind) {
        this.kind = kind;
        this.first = o;
        this.second = o2;
        this.third = o3;
        this.fourth = o4;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // These local names don't match their use. nameView holds the fourth object, which the
        // cases cast to the arrow ImageView or the name string. arrowView holds the third, which
        // is cast to the label TextView or the code string.
        Object nameView = fourth;
        Object arrowView = third;
        Object selectView = second;
        Object selectTimeWindow = first;
        switch (kind) {
            case 0: {
                // Each case casts without checking, so objects that don't fit the kind fail here
                // with ClassCastException.
                PopupWindow selectTimeWindow2 = (SelectCompetitionTimePopup) selectTimeWindow;
                androidx.appcompat.app.AppCompatActivity this_4 = (CompetitionActivity) selectView;
                TextView nameView2 = (TextView) arrowView;
                ImageView arrowView2 = (ImageView) nameView;
                int i5 = CompetitionActivity.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectTimeWindow2, "$selectTimeWindow");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_4, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nameView2, "$nameView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrowView2, "$arrowView");
                // Anchored to second_filter looked up in the activity's own content view.
                selectTimeWindow2.showAsDropDown(this_4.findViewById(R.id.second_filter));
                nameView2.setTextColor(-14046313);
                arrowView2.setImageResource(R.drawable.icon_arrow_up_green);
                break;
            }
            case 1: {
                PopupWindow window = (SelectCompetitionTimePopup) selectTimeWindow;
                CompetitionSearchFragment this_3 = (CompetitionSearchFragment) selectView;
                TextView textView = (TextView) arrowView;
                ImageView imageView = (ImageView) nameView;
                int i4 = CompetitionSearchFragment.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(window, "$selectTimeWindow");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$nameView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$arrowView");
                // The fragment anchors on second_filter found inside its refreshLayout rather than
                // in an activity view. A refreshLayout not yet set throws before the popup opens.
                View view2 = this_3.refreshLayout;
                if (view2 != null) {
                    window.showAsDropDown(view2.findViewById(R.id.second_filter));
                    textView.setTextColor(-14046313);
                    imageView.setImageResource(R.drawable.icon_arrow_up_green);
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
            }
            case 2: {
                PopupWindow window = (SelectCompetitionTimePopup) selectTimeWindow;
                androidx.appcompat.app.AppCompatActivity activity = (LorveRaActivity) selectView;
                TextView textView = (TextView) arrowView;
                ImageView arrow = (ImageView) nameView;
                int i3 = LorveRaActivity.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(window, "$selectTimeWindow");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$nameView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrow, "$arrowView");
                window.showAsDropDown(activity.findViewById(R.id.second_filter));
                textView.setTextColor(-14046313);
                arrow.setImageResource(R.drawable.icon_arrow_up_green);
                break;
            }
            case 3: {
                String status = (String) selectTimeWindow;
                ContestInfoDemoActivity this_2 = (ContestInfoDemoActivity) selectView;
                String code = (String) arrowView;
                String name = (String) nameView;
                int i2 = ContestInfoDemoActivity.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(status, "$status");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "$code");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "$name");
                // String switch compares with equals. "0", "2" and "3" break out to the launch
                // below, "4" shows a dialog and returns, and any other value, "1" included,
                // returns with nothing done.
                switch (status) {
                    case "0":
                    case "2":
                    case "3":
                        break;
                    case "4": {
                        String message = DreamApp.getStr(R.string.go_appeal_about_bind);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getStr(R.string.go_appeal_about_bind)");
                        // Kind 4 never reaches the launch: it shows a message dialog carrying an
                        // OpenAppealAction bound to this activity, then returns.
                        DialogHelper.INSTANCE.createMessageDialog(this_2, message, DreamApp.getStr(R.string.go_appeal), null, new OpenAppealAction(this_2));
                        return;
                    }
                    default:
                        return;
                }
                // Hands code, name and status to BindAthleteActivity, with empty strings, false
                // and 0 for the remaining arguments.
                this_2.launchActivity(
                        BindAthleteActivity.class,
                        code,
                        name,
                        status,
                        "", "", "", false, 0);
                // Finishing removes ContestInfoDemoActivity from the back stack, so pressing back
                // from the new screen does not return here.
                this_2.finish();
                break;
            }
        }
    }
}
