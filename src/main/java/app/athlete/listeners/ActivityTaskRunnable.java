/*
 * Runs one of twelve deferred UI actions, chosen by an integer type, against a target object that
 * is cast to the screen or widget that case expects. Instances are handed to a handler or a view
 * for delayed execution. Cases 4 and 11 post a new or stored copy of the task to form repeating
 * loops: a once-a-second countdown and a five-second page auto-advance. Each case first rejects a
 * null target, then reads fields that throw Kotlin's uninitialized-property exception when still
 * null.
 */
package app.athlete.listeners;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity;
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity;
import com.elvelix.android.ui.mine.order.AddOrderActivity;
import com.elvelix.android.ui.msg.SystemMsgActivity;
import com.elvelix.android.ui.search.SearchUserActivity;
import com.elvelix.android.widget.LoadMoreHelperLayout;
import com.elvelix.android.widget.viewflow.ViewFlow;
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity;

import app.coach2.AddCoachScoreCallback;
import app.display.MainHandler;
import app.model.AddSuccessEvent;
import app.model.DataChangedEvent;
import app.model.RefreshEvent;
import com.elvelix.android.widget.viewflow.ViewFlowAdapter;
import app.coach3.ModifyCoachInfoActivity;
import app.order.CancelOrderCallback;
import app.order.OrderListFragment;
import app.order.QueryPayStatusDialog;
import app.message.SystemMsgLoadCallback;
import app.search2.SearchUserActivity2;
import app.switchanim.WaitDialogHelper;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import app.util.ToastUtils;

public final class ActivityTaskRunnable implements Runnable
{
    /**
     * Selects the case in run(); 0 to 11 have actions, and any other value makes run() do nothing
     * because the switch has no default.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen case casts to, or run() throws
     * ClassCastException; a null value fails the not-null check.
     */
    public final Object target;

    public ActivityTaskRunnable(int type, Object target)
    {
        this.type = type;

        this.target = target;
    }

    @Override
    public void run()
    {
        // Each case reads its own target fields; no state is kept between runs except what the
        // target itself holds.
        switch (type)
        {
            case 0:
                final AddAthleteScoreActivity addAthleteScoreActivity = (AddAthleteScoreActivity) target;
                // Throws before any field is read if the target is null.
                Intrinsics.checkNotNullParameter(addAthleteScoreActivity, "this$0");

                WaitDialogHelper waitDlgHelper = addAthleteScoreActivity.waitDlgHelper;
                // A null helper means the activity's late-initialized field was never set, so a
                // named exception is thrown instead of a plain NullPointerException.
                if (waitDlgHelper == null)
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                else
                {
                    // The wait dialog is dismissed and the screen finished before RefreshEvent is
                    // posted, so EventBus subscribers reload after this screen closes.
                    waitDlgHelper.dismiss();
                    ToastUtils.showToast(R.string.modify_success);
                    addAthleteScoreActivity.finish();
                    EventBus.getDefault().post(new RefreshEvent());
                }
                break;

            case 1:
                final AthleteScoreActivity athleteScoreActivity = (AthleteScoreActivity) target;
                final int defaultCode = ScoreReloadCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(athleteScoreActivity, "this$0");

                WaitDialogHelper waitDlgHelper2 = athleteScoreActivity.waitDlgHelper;
                if (waitDlgHelper2 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                else
                {
                    waitDlgHelper2.dismiss();
                    // Reloads the list after a deletion, then confirms with a toast.
                    athleteScoreActivity.refreshList();
                    ToastUtils.showToast(R.string.del_success);
                }
                break;

            case 2:
                final AddOrderActivity addOrderActivity = (AddOrderActivity) target;
                final int DEFAULT_VALUE = AddOrderActivity.requestCode;
                Intrinsics.checkNotNullParameter(addOrderActivity, "this$0");

                // Only moves focus to the remark input; it has no other effect.
                View view = addOrderActivity.inputRemarkView;
                if (view == null)
                    Intrinsics.throwUninitializedPropertyAccessException("inputRemarkView");
                else
                    view.requestFocus();
                break;

            case 3:
                final OrderListFragment orderListFragment = (OrderListFragment) target;
                Intrinsics.checkNotNullParameter(orderListFragment, "this$0");

                // Only dismisses the fragment's wait dialog; no toast or reload follows.
                WaitDialogHelper waitDlgHelper3 = orderListFragment.waitDlgHelper;
                if (waitDlgHelper3 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                else
                    waitDlgHelper3.dismiss();
                break;

            case 4:
                final QueryPayStatusDialog dialog = (QueryPayStatusDialog) target;
                final int DEFAULT_COUNTDOWN = QueryPayStatusDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                // 每秒倒计时一次，直到归零
                if (dialog.isShowing())
                {
                    // Each run lowers the count by one and shows it; starting from 3 the text
                    // shows 2, 1, 0 over three runs, and the loop ends once 0 is shown.
                    --dialog.countdown;
                    dialog.timeText.setText(String.valueOf(dialog.countdown));
                    // A fresh task is posted only while the count is still positive and the dialog
                    // is showing, so hiding the dialog ends the loop at its next tick.
                    if (dialog.countdown > 0)
                        MainHandler.handler.postDelayed(new ActivityTaskRunnable(4, dialog), 1000L);
                }
                break;

            case 5:
                final ModifyCoachInfoActivity modifyActivity = (ModifyCoachInfoActivity) target;
                Intrinsics.checkNotNullParameter(modifyActivity, "this$0");

                // The change event is posted before the activity finishes.
                EventBus.getDefault().post(new DataChangedEvent());
                ToastUtils.showToast(R.string.modify_completed);
                modifyActivity.finish();
                break;

            case 6:
                final AddCoachScoreActivity addCoachScoreActivity = (AddCoachScoreActivity) target;
                final int DEFAULT_CODE = AddCoachScoreCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(addCoachScoreActivity, "this$0");

                ToastUtils.showToast(R.string.add_success);
                addCoachScoreActivity.finish();
                // AddSuccessEvent goes out after finish() so listeners on earlier screens can pick
                // up the new entry.
                EventBus.getDefault().post(new AddSuccessEvent());
                break;

            case 7:
                final SearchUserActivity2 searchUserActivity2 = (SearchUserActivity2) target;
                final int DEFAULT_VALUE_START_INDEX = SearchUserActivity2.requestCode;
                Intrinsics.checkNotNullParameter(searchUserActivity2, "this$0");

                searchUserActivity2.loadData(true);
                break;

            case 8:
                final SystemMsgActivity systemMsgActivity = (SystemMsgActivity) target;
                Intrinsics.checkNotNullParameter(systemMsgActivity, "this$0");

                final int msgRequestCode = SystemMsgActivity.requestCode;
                // Reloads the messages with true, then confirms that unread marks were cleared.
                systemMsgActivity.loadMessages(true);
                ToastUtils.showToast(R.string.clear_unread_success);
                break;

            case 9:
                final SearchUserActivity searchUserActivity = (SearchUserActivity) target;
                final int INITIAL_FLAG = SearchUserActivity.requestCode;
                Intrinsics.checkNotNullParameter(searchUserActivity, "this$0");

                searchUserActivity.searchCurrentFragment();
                break;

            case 10:
                final LoadMoreHelperLayout loadMoreHelper = (LoadMoreHelperLayout) target;
                final int STATE_IDLE = LoadMoreHelperLayout.STATE_IDLE;
                Intrinsics.checkNotNullParameter(loadMoreHelper, "this$0");

                View view_noMoreView = loadMoreHelper.noMoreView;
                if (view_noMoreView == null)
                    Intrinsics.throwUninitializedPropertyAccessException("noMoreView");
                else
                {
                    // The no-more view is removed from layout, while the loader itself only
                    // becomes invisible and so keeps its space.
                    view_noMoreView.setVisibility(View.GONE);
                    loadMoreHelper.setVisibility(View.INVISIBLE);
                }
                break;

            case 11:
                final ViewFlow viewFlow = (ViewFlow) target;
                final int DEFAULT_POSITION = ViewFlow.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(viewFlow, "this$0");

                // 自动翻到下一页，到最后一页后停止
                ViewFlowAdapter adapter = viewFlow.flowAdapter;
                // A missing adapter counts as zero pages, so position < -1 is false and nothing
                // scrolls.
                int count = adapter != null ? adapter.getCount() : 0;
                int position = viewFlow.getCurrentItem();
                // With 5 pages at position 3 the flow moves to 4 and reschedules; at 4 the test 4
                // < 4 fails and auto-advance stops on the last page.
                if (position < count - 1)
                {
                    // The scroller's flag is set before the page change is requested.
                    viewFlow.scroller.autoScrolling = true;
                    viewFlow.setCurrentItem(position + 1);
                    ActivityTaskRunnable task = viewFlow.autoScrollTask;
                    // Removing the stored task before posting it again leaves at most one pending
                    // copy, so repeated runs never stack timers.
                    viewFlow.removeCallbacks(task);
                    viewFlow.postDelayed(task, 5000L);
                }
                break;

        }
    }
}
