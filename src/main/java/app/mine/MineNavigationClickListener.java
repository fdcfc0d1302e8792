/*
 * Maps the actionId fixed at construction to one navigation target on the personal page, and
 * launches the matching screen from the fragment's context on each click. Most branches build a
 * plain Intent, while the two follow-list branches pass a string parameter through AppUtils
 * instead. Every branch ends in return, so exactly one launch happens per click.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.AppUtils;

import com.elvelix.android.ui.club.MyClubsActivity;
import com.elvelix.android.ui.follow_manager.FollowPersonActivity;
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity;
import com.elvelix.android.ui.mine.order.MyOrderActivity;
import com.elvelix.android.ui.mine.role_info.CoachRefereeRoleActivity;
import com.elvelix.android.ui.setting.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MineNavigationClickListener implements View.OnClickListener {

    /** Selects which screen this listener opens. */
    public final int actionId;

    /**
     * The fragment supplies the context that every branch launches from. It must be attached when
     * a click arrives, because requireContext throws otherwise.
     */
    public final PersonalPageFragment fragment;

    public MineNavigationClickListener(PersonalPageFragment personalPageFragment,
        int actionId) {
        this.actionId = actionId;
        this.fragment = personalPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.actionId;
        PersonalPageFragment personalPageFragment = this.fragment;
        // Ids 0 to 5 each open a fixed screen. Any other value, including a negative one, falls to
        // the default branch.
        switch (action) {
            case 0: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                // Throws if the fragment reference is null, before any navigation is attempted.
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.startActivity(
                    new Intent(personalPageFragment.requireContext(), MyClubsActivity.class));
                return;
            }
            case 1: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.startActivity(
                    new Intent(personalPageFragment.requireContext(), MyOrderActivity.class));
                return;
            }
            case 2: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.startActivity(
                    new Intent(personalPageFragment.requireContext(), SettingActivity.class));
                return;
            }
            case 3: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                // The follow screens go through AppUtils.startActivityWithParam so that a string
                // parameter travels with the launch instead of a bare Intent.
                Context context = personalPageFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Parameter "0" selects this entry's view of the follow screen. Id 4 passes "2"
                // and the action listener's id 3 passes "1", so one screen serves three entries.
                AppUtils.startActivityWithParam(context, FollowPersonActivity.class, "0");
                return;
            }
            case 4: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                Context context = personalPageFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                AppUtils.startActivityWithParam(context, FollowPersonActivity.class, "2");
                return;
            }
            case 5: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.startActivity(
                    new Intent(personalPageFragment.requireContext(), MyAthleteListActivity.class));
                return;
            }
            // Default catches every id outside 0 to 5, so an unknown id opens the role screen
            // instead of failing.
            default: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.startActivity(
                    new Intent(personalPageFragment.requireContext(),
                        CoachRefereeRoleActivity.class));
                return;
            }
        }
    }
}
