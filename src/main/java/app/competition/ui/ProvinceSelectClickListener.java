/*
 * Does for CompetitionSearchFragment what CompetitionClickListener does for CompetitionActivity.
 * Index 0 starts the province/city picker from the fragment. Any other index reloads with
 * loadCompetitions(true).
 */
package app.competition.ui;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.select_address.SelectProvinceCityActivity;

public final class ProvinceSelectClickListener implements View.OnClickListener {
    public final int index;
    public final CompetitionSearchFragment fragment;

    public ProvinceSelectClickListener(CompetitionSearchFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                int i = CompetitionSearchFragment.NONE;
                CompetitionSearchFragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context.
                Intent intent = new Intent(fragment.requireContext(), SelectProvinceCityActivity.class);
                // Started through the fragment, so the result with request code 1 arrives in the
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent, 1);
                break;
            }

            default: {
                int i = CompetitionSearchFragment.NONE;
                CompetitionSearchFragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadCompetitions(true);
                break;
            }
        }
    }
}
