/*
 * Runs one of the personal page's action entries on click, picked by the actionId fixed at
 * construction. The actions are benefit binding with different codes, sharing a download
 * invitation, editing the profile, and opening the follow screens. All state comes from the
 * fragment, and the branches that call requireContext need it to be attached.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.AppUtils;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.follow_manager.FollowClubActivity;
import com.elvelix.android.ui.follow_manager.FollowPersonActivity;
import com.elvelix.android.ui.mine.EditUserInfoActivity;
import com.elvelix.android.utils.share.ShareUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MineActionClickListener implements View.OnClickListener {

    /** Selects which action this listener runs. */
    public final int actionId;

    public final PersonalPageFragment fragment;

    public MineActionClickListener(PersonalPageFragment personalPageFragment,
        int actionId) {
        this.actionId = actionId;
        this.fragment = personalPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.actionId;
        PersonalPageFragment personalPageFragment = this.fragment;
        // Ids 0 to 5 each have their own branch. Every other id, including a negative one, runs
        // the default branch.
        switch (action) {
            case 0: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                // The null check on the fragment runs before the branch's action, so the click
                // fails at once if the fragment was never supplied.
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                // Ids 0 and 5 and the default branch all call openBindBenefits and differ only in
                // the code passed: "3", "2" and "1" respectively.
                personalPageFragment.openBindBenefits("3");
                return;
            }
            case 1: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                // Uses getContext rather than requireContext, so this branch does not itself throw
                // on a detached fragment. The message is the localized welcome text, then a blank
                // line, then the download link.
                ShareUtils.shareText(personalPageFragment.getContext(),
                    DreamApp.getLocalizedString(R.string.welcome_download_app)
                        + "\n\nhttps://app-download.example/down-page/");
                return;
            }
            case 2: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.startActivity(
                    new Intent(personalPageFragment.requireContext(), EditUserInfoActivity.class));
                return;
            }
            case 3: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                Context context = personalPageFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Passes "1" to the follow screen, a value the navigation listener never uses,
                // since it sends "0" and "2".
                AppUtils.startActivityWithParam(context, FollowPersonActivity.class, "1");
                return;
            }
            case 4: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.startActivity(
                    new Intent(personalPageFragment.requireContext(), FollowClubActivity.class));
                return;
            }
            case 5: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.openBindBenefits("2");
                return;
            }
            // Reached by ids 6 and up and by negative ids, all of which map to code "1".
            default: {
                int initialValue = PersonalPageFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(personalPageFragment, "this$0");
                personalPageFragment.openBindBenefits("1");
                return;
            }
        }
    }
}
