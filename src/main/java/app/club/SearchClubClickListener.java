/*
 * Gives SearchClubActivity two tap actions chosen by kind. 0 opens province/city selection and
 * expects a result; any other value runs the search again with loadData(true).
 */
package app.club;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.elvelix.android.ui.club.SearchClubActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClubClickListener implements View.OnClickListener {

	public SearchClubClickListener(SearchClubActivity searchClubActivity, int i) {

		this.kind = i;

		this.searchClubActivity = searchClubActivity;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
		case 0:

			ComponentActivity activity = searchClubActivity;
			int defaultIndex = SearchClubActivity.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(activity, "this$0");
			// Request code 1 is the code the activity's result handling must check to pick up the
			// chosen place.
			activity.startActivityForResult(new Intent(activity, SelectProvinceCity1Activity.class), 1);
			break;

		default:

			SearchClubActivity searchClubActivity = this.searchClubActivity;
			int defaultIndex3 = SearchClubActivity.DEFAULT_INDEX;
			Intrinsics.checkNotNullParameter(searchClubActivity, "this$0");
			// Uses the same argument as a pull-to-refresh in SearchClubRefreshListener.
			searchClubActivity.loadData(true);
		}
	}

	public final int kind;

	public final SearchClubActivity searchClubActivity;
}
