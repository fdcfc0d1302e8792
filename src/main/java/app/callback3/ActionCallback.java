/*
 * Routes pull-to-refresh and load-more gestures from several screens to the right reload call. The
 * call is chosen by an integer id that is fixed at construction, together with the screen object
 * it acts on. Both methods work the same way: each branch casts target to the class its id expects
 * and checks that it is non-null. It then either calls a loader on that screen or queues a network
 * request whose callback receives the screen. Any id a method does not list falls to that method's
 * last branch, so each id must be paired with the matching target type.
 */
package app.callback3;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.bean.ProductIdParam;
import com.elvelix.android.bean.RecordIdParam;
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity;
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity;
import com.elvelix.android.ui.mine.order.AddOrderActivity;
import com.elvelix.android.ui.msg.MsgActivity;
import com.elvelix.android.ui.select_country.SelectCountryActivity;
import com.elvelix.android.ui.user.UserHomepageActivity;
import com.elvelix.android.ui.vip.BuySpaceActivity;
import com.elvelix.android.ui.vip.BuyVipActivity;

import app.api.ApiConfig;
import app.athlete.listeners.AthleteRecordCallback;
import app.country.select.CountryListCallback;
import app.order.LoadProductCallback;
import app.order.OrderListFragment;
import app.search2.SearchUserActivity2;
import app.search3.SearchUserFragment;
import app.ui.vip.SpacePriceCallback;
import app.ui.vip.VipPriceCallback;
import app.user.competition.RankingFragment;
import app.user.competition.UserCompetitionFragment;

import kotlin.jvm.internal.Intrinsics;
import widget.loadmore.DownloadCallback;
import logs.LogUtils;
import app.mine.PersonalPageFragment;
import app.mine.UserDataCallback;
import app.coach3.ModifyCoachInfoActivity;

import java.util.ArrayList;

/**
 * 多个界面的下拉刷新与加载更多回调
 */
public final class ActionCallback implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback {

    /**
     * Selects the branch in both methods. onRefresh lists ids 0, 1, 3–7, 9, 10, 12 and 14, and
     * onLoadMore lists 2, 8 and 11. Every other value reaches each method's final branch.
     */
    public final int id;
    /**
     * The screen the chosen branch acts on, held as Object and cast per branch. Its runtime class
     * must match the id (for example, id 4 needs an OrderListFragment), or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public ActionCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (this.id) {
            case 0: {
                // 个人页下拉刷新
                PersonalFragment fragment = (PersonalFragment) this.target;
                // Throws at once if target is null, before any reload starts; every branch in this
                // class repeats this check.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadUserData();
                // Also refreshes the unread state, passing null where the message screen's branch
                // (case 7) passes its refresh layout.
                LogUtils.refreshUnread(null);
                return;
            }
            case 1: {
                // 记录详情刷新
                AddAthleteScoreActivity activity = (AddAthleteScoreActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Queues an asynchronous fetch of the single record named by the activity's
                // recordId; the callback receives the activity. Case 3 follows the same pattern,
                // keyed by productId.
                ApiConfig.apiService.getSingleAthleteRecord(new RecordIdParam(activity.recordId))
                        .enqueue(new AthleteRecordCallback(activity));
                return;
            }
            case 3: {
                // 订单商品刷新
                AddOrderActivity activity = (AddOrderActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ApiConfig.apiService.getTrainProductData(new ProductIdParam(activity.productId))
                        .enqueue(new LoadProductCallback(activity));
                return;
            }
            case 4: {
                // 订单列表下拉刷新
                OrderListFragment fragment = (OrderListFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requestOrders(true);
                return;
            }
            case 5: {
                // 下拉重新加载
                ModifyCoachInfoActivity activity = (ModifyCoachInfoActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadRoleData();
                return;
            }
            case 6: {
                // 搜索刷新
                SearchUserActivity2 activity = (SearchUserActivity2) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View historyView = activity.historyView;
                // The call below throws UninitializedPropertyAccessException; the bare throw after
                // it only ends the branch for Java's flow analysis. The same pair guards each such
                // view field in this class.
                if (historyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyView");
                    throw null;
                }
                // While the history panel is visible, nothing is reloaded: the spinner is just
                // stopped so the gesture does not leave it running. Otherwise the results reload
                // with true.
                if (historyView.getVisibility() == View.VISIBLE) {
                    SwipeRefreshLayout refreshLayout = activity.refreshLayout;
                    if (refreshLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                        throw null;
                    }
                    refreshLayout.setRefreshing(false);
                } else {
                    activity.loadData(true);
                }
                return;
            }
            case 7: {
                // 消息列表下拉刷新
                MsgActivity activity = (MsgActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ArrayList<?> layouts = LogUtils.refreshLayouts;
                SwipeRefreshLayout refreshLayout = activity.refreshLayout;
                if (refreshLayout != null) {
                    // The message screen's own layout is passed along, unlike case 0, which passes
                    // null.
                    LogUtils.refreshUnread(refreshLayout);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                return;
            }
            case 9: {
                // 个人中心下拉刷新
                PersonalPageFragment fragment = (PersonalPageFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Goes through ApiConfig.client rather than apiService, as do the price branches
                // through errorHandler; each callback receives its screen.
                ApiConfig.client.getUserData().enqueue(new UserDataCallback(fragment));
                return;
            }
            case 10: {
                // 国家列表下拉刷新
                SelectCountryActivity activity = (SelectCountryActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ApiConfig.apiService.getCountryList().enqueue(new CountryListCallback(activity));
                return;
            }
            case 12: {
                // 个人空间下拉刷新
                UserHomepageActivity activity = (UserHomepageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.loadUserBaseData();
                return;
            }
            case 14: {
                // 购买空间下拉刷新
                BuySpaceActivity activity = (BuySpaceActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ApiConfig.errorHandler.getKrPrice().enqueue(new SpacePriceCallback(activity));
                return;
            }
            // Catches every id not listed above, including the paging ids 2, 8 and 11, so any such
            // value with a target that is not a BuyVipActivity fails the cast.
            default: {
                // 购买VIP下拉刷新
                BuyVipActivity activity = (BuyVipActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ApiConfig.errorHandler.getVipPrice().enqueue(new VipPriceCallback(activity));
                return;
            }
        }
    }

    @Override
    public final void onLoadMore() {
        // For ids 2 and 11 and the final branch, the page field is raised before the loader is
        // called, so a screen on page 1 asks for page 2.
        if (this.id == 2) { // 运动员成绩加载更多
            AthleteScoreActivity activity = (AthleteScoreActivity) this.target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.page++;
            activity.loadScores();
        } else if (this.id == 8) { // 查找用户加载更多
            SearchUserFragment fragment = (SearchUserFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Unlike the other paging branches, no page field changes here; the loader is just
            // called with false.
            fragment.loadData(false);
        } else if (this.id == 11) { // 用户赛事加载更多
            UserCompetitionFragment fragment = (UserCompetitionFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.page++;
            fragment.loadHistory();
        } else {
            // Every id other than 2, 8 and 11 lands here, so a refresh id such as 0 would fail
            // this cast.
            RankingFragment fragment = (RankingFragment) this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.page++;
            fragment.loadRankings();
        }
    }
}
