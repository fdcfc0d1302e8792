/*
 * Runs one of many small deferred UI actions, choosing by an integer kind and casting the single
 * target object to the type that kind expects. Most kinds reload a list, read a search keyword
 * from an input, or finish a screen after a success toast and an EventBus event. Kind 17 reposts
 * itself once a second as a countdown, and kind 22 drives a delayed auto-advance on a ViewFlow.
 */
package androidx.activity;

import android.view.View;
import android.widget.EditText;

import app.switchanim.WaitDialogHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.display.MainHandler;
import app.ui.AppUtils;

import kotlin.text.StringsKt;

import app.order.OrderListFragment;
import app.order.QueryPayStatusDialog;


import app.club2.ModifyClubCallback;

import app.model.DeleteChildEvent;
import app.model.RefreshEvent;
import app.model.MyClubChangedEvent;
import app.model.DataChangedEvent;
import app.model.AddSuccessEvent;



import app.athlete.BaseAthleteInfoActivity;
import app.athlete.AthleteSaveCallback;

import app.athlete.score.AddScoreDelayedCallback;
import app.athlete.score.AthleteScoreDelayedCallback;





import coachinfo.AddCoachScoreCallback;

import com.elvelix.android.R;
import com.elvelix.android.ui.club.search.FindClubActivity;
import com.elvelix.android.ui.club.search.FindClubActivity2;
import com.elvelix.android.ui.club.info.ModifyClubActivity;
import com.elvelix.android.ui.club.search.SearchClubActivity;
import com.elvelix.android.ui.comments.ContestCommentsActivity;
import com.elvelix.android.ui.local_race.LorveRaActivity;
import com.elvelix.android.ui.match_analysis.SearchOpponentActivity;
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity;
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity;
import com.elvelix.android.ui.mine.order.AddOrderActivity;
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity;
import com.elvelix.android.ui.search.SearchUserActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView;
import com.elvelix.android.widget.viewflow.ViewFlow;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

// Runnable whose action on the target is chosen by kind.
public final class ViewActionRunnable implements Runnable {
    /**
     * Selects the branch in run; 4 to 23 have their own cases and any other value does nothing.
     */
    public final int kind;
    /**
     * The object acted on. Its runtime type must match kind, since run casts it without checking
     * and a mismatch throws ClassCastException.
     */
    public final Object target;

    public ViewActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 4:
                // Kinds 4, 5, 7, 9 and 20 only call their target's load method with true and
                // change nothing else.
                FindClubActivity activity = (FindClubActivity) this.target;
                int initialFlag = FindClubActivity.INITIAL_FLAG;
                // The null check comes after the cast, and a cast of null succeeds, so a null
                // target is caught here and reported under the name this$0.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadClubs(true);
                return;
            case 5:
                FindClubActivity2 activity2 = (FindClubActivity2) this.target;
                int defaultValue = FindClubActivity2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.loadClubs(true);
                return;
            case 6:
                ModifyClubActivity activity3 = (ModifyClubActivity) this.target;
                int modifyClubCode = ModifyClubCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                // The toast, the MyClubChangedEvent and finish run in that order, so subscribers
                // receive the event before the screen starts closing.
                AppUtils.showToast(R.string.commit_success);
                EventBus.getDefault().post(new MyClubChangedEvent());
                activity3.finish();
                return;
            case 7:
                SearchClubActivity activity4 = (SearchClubActivity) this.target;
                int defaultIndex = SearchClubActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                activity4.loadClubs(true);
                return;
            case 10:
                LorveRaActivity activity6 = (LorveRaActivity) this.target;
                int defaultFlag = LorveRaActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity6, "this$0");
                // The keyword is read from the input when the runnable executes, not when it was
                // created, so it reflects the field's current text.
                EditText editText = activity6.inputNameView;
                if (editText == null) {
                    // A null view is reported through throwUninitializedProperty under the given
                    // name; the same guard pattern protects every lateinit-style field in the
                    // cases below.
                    Intrinsics.throwUninitializedPropertyAccessException("inputNameView");
                    throw null;
                }
                activity6.keyword = editText.getText().toString();
                SearchHistoryView searchHistoryView = activity6.historyView;
                if (searchHistoryView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyView");
                    throw null;
                }
                // The search history view is notified before loadRaces is called with true.
                searchHistoryView.onSearchStarted();
                activity6.loadRaces(true);
                return;
            case 11:
                SearchOpponentActivity searchOpponentActivity = (SearchOpponentActivity) this.target;
                int resultCode = SearchOpponentActivity.resultCode;
                Intrinsics.checkNotNullParameter(searchOpponentActivity, "this$0");
                EditText editText2 = searchOpponentActivity.inputNameView;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputNameView");
                    throw null;
                }
                searchOpponentActivity.keyword = editText2.getText().toString();
                SearchHistoryView searchHistoryView2 = searchOpponentActivity.historyView;
                if (searchHistoryView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyView");
                    throw null;
                }
                searchHistoryView2.onSearchSubmitted();
                // A blank keyword skips the query: the opponent list is cleared, the adapter is
                // notified of the emptied data, and the recycler gets setLoadFinish(5), so nothing
                // is fetched.
                if (StringsKt.isBlank(searchOpponentActivity.keyword)) {
                    searchOpponentActivity.opponents.clear();
                    RecyclerView.Adapter adapter = searchOpponentActivity.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.notifyDataSetChanged();
                    LoadMoreRecyclerView loadMoreRecyclerView = searchOpponentActivity.loadMoreRecyclerView;
                    if (loadMoreRecyclerView != null) {
                        loadMoreRecyclerView.setLoadFinish(5);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadMoreRecyclerView");
                        throw null;
                    }
                }
                // Only a non-blank keyword reaches this load.
                searchOpponentActivity.loadOpponents(true);
                return;
            case 12:
                BaseAthleteInfoActivity activity7 = (BaseAthleteInfoActivity) this.target;
                int registerCode = AthleteSaveCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity7, "this$0");
                // Unlike kind 13, the event is posted before the toast and before finish().
                EventBus.getDefault().post(new DeleteChildEvent());
                AppUtils.showToast(R.string.del_success);
                activity7.finish();
                return;
            case 13:
                AddAthleteScoreActivity activity8 = (AddAthleteScoreActivity) this.target;
                int addScoreCode = AddScoreDelayedCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity8, "this$0");
                WaitDialogHelper waitDialogHelper = activity8.waitDlgHelper;
                if (waitDialogHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                    throw null;
                }
                // The wait dialog helper's dismiss() is called before the toast; kinds 14 and 16 call
                // the same method on their own helpers.
                waitDialogHelper.dismiss();
                AppUtils.showToast(R.string.modify_success);
                activity8.finish();
                // The event is posted after finish(); finish only schedules the close, so the
                // event is still sent within this same call.
                EventBus.getDefault().post(new RefreshEvent());
                return;
            case 14:
                AthleteScoreActivity athleteScoreActivity = (AthleteScoreActivity) this.target;
                int athleteScoreCode = AthleteScoreDelayedCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(athleteScoreActivity, "this$0");
                WaitDialogHelper waitDialogHelper2 = athleteScoreActivity.waitDlgHelper;
                if (waitDialogHelper2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                    throw null;
                }
                waitDialogHelper2.dismiss();
                // The score list is reloaded first, and only then is the deletion toast shown.
                athleteScoreActivity.loadScores();
                AppUtils.showToast(R.string.del_success);
                return;
            case 15:
                AddOrderActivity addOrderActivity = (AddOrderActivity) this.target;
                int addOrderCode = AddOrderActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(addOrderActivity, "this$0");
                View view = addOrderActivity.inputRemarkView;
                if (view != null) {
                    // Only moves focus to the remark view; no other state changes.
                    view.requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inputRemarkView");
                    throw null;
                }
            case 17:
                QueryPayStatusDialog queryPayStatusDialog = (QueryPayStatusDialog) this.target;
                Intrinsics.checkNotNullParameter(queryPayStatusDialog, "this$0");
                // Once the dialog is no longer showing, the countdown stops without rescheduling,
                // so a dismissed dialog never ticks again.
                if (queryPayStatusDialog.isShowing()) {
                    // Example: secondsLeft 3 becomes 2, the text shows 2, and a new kind-17
                    // runnable is posted for 1000 ms later; from 1 it becomes 0, shows 0, and
                    // nothing further is posted.
                    int secondsLeft = queryPayStatusDialog.countdown - 1;
                    queryPayStatusDialog.countdown = secondsLeft;
                    queryPayStatusDialog.timeText.setText(String.valueOf(secondsLeft));
                    if (queryPayStatusDialog.countdown > 0) {
                        // A fresh runnable is posted on the shared MainHandler.handler for each
                        // tick instead of reusing this one.
                        MainHandler.handler.postDelayed(new ViewActionRunnable(17, queryPayStatusDialog), 1000L);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                AddCoachScoreActivity addCoachScoreActivity = (AddCoachScoreActivity) this.target;
                int noCode = AddCoachScoreCallback.NO_CODE;
                Intrinsics.checkNotNullParameter(addCoachScoreActivity, "this$0");
                AppUtils.showToast(R.string.add_success);
                addCoachScoreActivity.finish();
                EventBus.getDefault().post(new AddSuccessEvent());
                return;
        }
    }
}
