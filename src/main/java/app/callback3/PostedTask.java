/*
 * Carries one follow-up step for a screen or dialog and performs it when run() is called. The step
 * is chosen by an id given at construction along with its target. Steps include showing a result
 * toast, posting an EventBus event for other subscribers, dismissing a wait or status dialog,
 * reloading a list, and closing the screen. The target is stored as Object and cast per branch, so
 * each id must be paired with its matching class.
 */
package app.callback3;

import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.elvelix.android.R;
import com.elvelix.android.ui.mine.EditUserInfoActivity;
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity;
import com.elvelix.android.ui.msg.SendMeMsgActivity;
import com.elvelix.android.ui.search.SearchUserActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.setting.BlockedPersonActivity;
import com.elvelix.android.ui.training_camp.TrainingCampActivity;
import com.elvelix.android.ui.vip.BuySpaceActivity;
import com.elvelix.android.ui.vip.BuyVipActivity;

import app.coach2.CoachScoreFragment;
import app.model.RefreshEvent;
import app.model.CloudSpaceSizeEvent;
import app.model.UserDataChangedEvent;
import app.order.QueryPayStatusDialog;
import app.search3.SearchUserFragment;
import app.switchanim.WaitDialogHelper;
import app.ui.vip.VipPayFinishAction;
import app.ui.vip.VipStatus;

import app.club.CoachListFragment;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import app.coach3.ModifyCoachInfoActivity;
import app.util.ToastUtils;

/**
 * 包含多个上下文、延迟执行
 */
public final class PostedTask implements Runnable {

    /**
     * Selects the branch in run(). Ids 0–10 are listed; any other value is treated as the coach
     * list case and needs a CoachListFragment target.
     */
    public final int id;
    /**
     * Screen, fragment or dialog the chosen step acts on. A mismatched class fails the cast with
     * ClassCastException.
     */
    public final Object target;

    public PostedTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                // 修改用户信息完成 - 关闭界面
                EditUserInfoActivity activity = (EditUserInfoActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ToastUtils.showToast(R.string.modify_completed);
                // Here the event is posted before finish(). Case 1 posts after finish(), and case
                // 3 posts before its toast and finish().
                EventBus.getDefault().post(new UserDataChangedEvent());
                activity.finish();
                return;
            }
            case 1: {
                // 添加记录接口 - 关闭界面
                AddAthleteScoreActivity activity = (AddAthleteScoreActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ToastUtils.showToast(R.string.add_success);
                activity.finish();
                // 发送添加成功事件
                EventBus.getDefault().post(new RefreshEvent());
                return;
            }
            case 2: {
                // 仍在显示时关闭对话框
                QueryPayStatusDialog dialog = (QueryPayStatusDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The task runs after it is created, so the dialog may already be closed;
                // dismiss() is only called while it still shows.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            case 3: {
                // 删除成功 - 关闭界面
                ModifyCoachInfoActivity activity = (ModifyCoachInfoActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EventBus.getDefault().post(new RefreshEvent());
                ToastUtils.showToast(R.string.del_success);
                activity.finish();
                return;
            }
            case 4: {
                // 删除成功 - 刷新列表
                CoachScoreFragment fragment = (CoachScoreFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The wait dialog is closed first, then the list reloads with true and the toast
                // confirms the delete. The call below throws if waitDlgHelper was never set.
                WaitDialogHelper waitDlgHelper = fragment.waitDlgHelper;
                if (waitDlgHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                    throw null;
                }
                waitDlgHelper.dismiss();
                fragment.refresh(true);
                ToastUtils.showToast(R.string.del_success);
                return;
            }
            case 5: {
                // 清除未读后刷新消息
                SendMeMsgActivity activity = (SendMeMsgActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadMessages(true);
                ToastUtils.showToast(R.string.clear_unread_success);
                return;
            }
            case 6: {
                // 按输入内容搜索当前页
                SearchUserActivity activity = (SearchUserActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditText inputUserView = activity.inputUserView;
                if (inputUserView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputUserView");
                    throw null;
                }
                // The keyword is taken as typed, without trimming. An empty field gives an empty
                // keyword, and the refresh below still runs.
                String keyword = inputUserView.getText().toString();
                SearchHistoryView historyView = activity.historyView;
                if (historyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyView");
                    throw null;
                }
                historyView.hide();
                // All four page fragments receive the same keyword, but only the page currently on
                // screen is refreshed now.
                SearchUserFragment firstPageFragment = activity.firstPageFragment;
                firstPageFragment.keyword = keyword;
                SearchUserFragment secondPageFragment = activity.secondPageFragment;
                secondPageFragment.keyword = keyword;
                SearchUserFragment thirdPageFragment = activity.thirdPageFragment;
                thirdPageFragment.keyword = keyword;
                SearchUserFragment fourthPageFragment = activity.fourthPageFragment;
                fourthPageFragment.keyword = keyword;
                ViewPager2 viewPager = activity.viewPager;
                if (viewPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                // Index 2, for example, refreshes the third fragment; an index outside 0–3
                // refreshes nothing.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    firstPageFragment.refresh();
                } else if (currentItem == 1) {
                    secondPageFragment.refresh();
                } else if (currentItem == 2) {
                    thirdPageFragment.refresh();
                } else if (currentItem == 3) {
                    fourthPageFragment.refresh();
                }
                return;
            }
            case 7: {
                // 移除屏蔽后刷新列表
                BlockedPersonActivity activity = (BlockedPersonActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ToastUtils.showToast(R.string.remove_success1);
                activity.loadBlockedList();
                return;
            }
            case 8: {
                TrainingCampActivity activity = (TrainingCampActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadData();
                return;
            }
            case 9: {
                // 购买空间完成 - 关闭界面
                BuySpaceActivity activity = (BuySpaceActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Closes the wait dialog, then posts the space-size event, then finishes the
                // purchase screen, in that order.
                WaitDialogHelper waitDlgHelper = activity.waitDlgHelper;
                if (waitDlgHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                    throw null;
                }
                waitDlgHelper.dismiss();
                EventBus.getDefault().post(new CloudSpaceSizeEvent());
                activity.finish();
                return;
            }
            case 10: {
                BuyVipActivity activity = (BuyVipActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Does not close the screen here. Instead, a VIP status refresh is started, with a
                // VipPayFinishAction built around the activity passed as its argument.
                VipStatus.INSTANCE.refreshVipStatus(new VipPayFinishAction(activity));
                return;
            }
            default:
                // 替换Fragment延迟执行
                ((CoachListFragment) this.target).refresh(true);
                return;
        }
    }
}
