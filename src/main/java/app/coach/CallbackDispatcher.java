/*
 * Routes callbacks from pull-to-refresh layouts, load-more lists, a text flow view, a letter index
 * bar and Kotlin function types to screen-specific logic. It uses an integer kind and a target
 * object fixed at construction. Each interface method switches on kind and casts target to the
 * class that kind expects, so one number means different targets in different methods: kind 0 is a
 * certified-athlete screen on refresh but a camera helper in the two-argument invoke. Most
 * branches null-check the target, then call a loader on it or enqueue a Retrofit request whose
 * callback holds it. A mismatched kind and target fails with ClassCastException at the cast.
 */
package app.coach;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiConfig;
import app.analysis.MatchReportCallback;
import app.avatar.AvatarEditActivity;
import app.ui.base.UploadFileCallback;
import app.coach2.CoachScoreFragment;
import app.display.CameraLauncher;
import app.display.FileSelector;
import app.display.FileUtils;
import app.eltatia.EltaTiaActivity;
import app.firstpage.BannerCallback;
import app.contest.HotContestCallback;
import app.firstpage.FirstPageFragment;
import app.contest.HotContestFragment;
import app.lorvera.LorveRaPayDataCallback;
import app.login.CountryListCallback;
import app.match.rank.MatchRankFragment;
import app.order.OrderListFragment;
import app.order.RefundOrderCallback;
import app.search2.SearchUserActivity2;
import app.switchanim.WaitDialogHelper;

import com.elvelix.android.bean.RegisterCodeParam2;
import com.elvelix.android.bean.SportCodeParam;
import com.elvelix.android.bean.TradeNoParam;
import com.elvelix.android.ui.find_coach.SelectAuthAthleteActivity;
import com.elvelix.android.ui.global_match.GlobalRankActivity;
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity;
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity;
import com.elvelix.android.ui.local_race.match_info.RaceGroupDetailActivity;
import com.elvelix.android.ui.login.ModifyPasswordActivity;
import com.elvelix.android.ui.login.RegisterCountryActivity;
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.match_analysis.OpponentDetailActivity;
import com.elvelix.android.ui.match_analysis.SearchOpponentActivity;
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity;
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity;
import com.elvelix.android.ui.mine.order.OrderDetailActivity;
import com.elvelix.android.ui.mine.order.RequestRefundActivity;
import com.elvelix.android.ui.mine.role_info.CoachRefereeRoleActivity;
import com.elvelix.android.ui.referee.RefereeHomepageActivity;
import com.elvelix.android.ui.select_country.SelectCountryActivity;
import com.elvelix.android.ui.setting.BlockedPersonActivity;
import com.elvelix.android.ui.web.PrintValueCallback;
import com.elvelix.android.ui.web.WebBaseActivity;
import com.elvelix.android.utils.pinyin.LetterListView;
import com.elvelix.android.widget.flow_layout.TxtFlowView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.ixvenix.ListenerWrapper;

import widget.loadmore.DownloadCallback;

import app.follow.PagedListFragment;

import retrofit2.Call;

import app.ui.AppUtils;
import app.util.ToastUtils;

import java.io.File;

// Shared listener for many screens; kind selects which target's callback runs.
public final class CallbackDispatcher implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback, TxtFlowView.ItemClickListener, LetterListView.TouchStateListener, Function2, Function1 {
    /**
     * Selects the branch in each callback method. The same number means a different target
     * depending on which interface method runs, and any unmatched number falls to that method's
     * default branch.
     */
    public final int kind;
    /**
     * The object the callbacks act on, typed as Object and cast per kind. It is held for the life
     * of this dispatcher.
     */
    public final Object target;

    /**
     * Both fields are final, so a dispatcher is bound to one kind and one target; a different
     * behaviour needs a new instance.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        Object obj = this.target;
        // Kinds 2, 6, 10, 15, 18, 19, 21, 22 and any other value without a case here reach the
        // default branch, which casts the target to WebBaseActivity.
        switch (this.kind) {
            case 0:
                SelectAuthAthleteActivity selectAuthAthleteActivity = (SelectAuthAthleteActivity) obj;
                int defaultCode = SelectAuthAthleteActivity.DEFAULT_CODE;
                // checkNotNullParameter throws a NullPointerException naming this$0 when the
                // target is null, so a null target fails here before any field is read.
                Intrinsics.checkNotNullParameter(selectAuthAthleteActivity, "this$0");
                // Reload is asynchronous: enqueue returns at once and SelectAthleteCallback
                // receives the response together with the activity it holds.
                ApiConfig.cache.getCertifiedAthlete().enqueue(new SelectAthleteCallback(selectAuthAthleteActivity));
                return;
            case 1:
                FirstPageFragment firstPageFragment = (FirstPageFragment) obj;
                int defaultPosition = FirstPageFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(firstPageFragment, "this$0");
                // The banner is refetched on every refresh, whichever tab is showing.
                Call bannerCall = ApiConfig.apiService.getBanner();
                BannerCallback bannerCallback = new BannerCallback(firstPageFragment);
                // The fragment is also assigned to the callback's field after construction, so it
                // is set before the request is queued.
                bannerCallback.fragment = firstPageFragment;
                bannerCall.enqueue(bannerCallback);
                // viewPager is a late-initialised field; if refresh fires before it is assigned,
                // an UninitializedPropertyAccessException is thrown after the banner request has
                // already been queued.
                ViewPager2 viewPager2 = firstPageFragment.viewPager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                // Only the first page's hot-contest list is refreshed. For example, with current
                // item 2, only getBanner is called.
                if (viewPager2.getCurrentItem() == 0) {
                    HotContestFragment hotContestFragment = firstPageFragment.firstTabFragment;
                    // getClass() serves as a null check: a null firstTabFragment throws
                    // NullPointerException here before the hot-event request is made.
                    hotContestFragment.getClass();
                    ApiConfig.apiService.getHotEvent().enqueue(new HotContestCallback(hotContestFragment));
                    return;
                }
                return;
            case 3:
                GlobalRankActivity globalRankActivity = (GlobalRankActivity) obj;
                int defaultTab = GlobalRankActivity.defaultTab;
                Intrinsics.checkNotNullParameter(globalRankActivity, "this$0");
                // For this kind, refresh only validates the target. It neither reloads data nor
                // stops the refresh indicator.
                return;
            case 4:
                AddLorveRaOrderActivity addLorveRaOrderActivity = (AddLorveRaOrderActivity) obj;
                int defaultMode = AddLorveRaOrderActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(addLorveRaOrderActivity, "this$0");
                // The pay-data request is keyed by the activity's sportCode as it stands at
                // refresh time.
                ApiConfig.apiService.getEventPayData(new SportCodeParam(addLorveRaOrderActivity.sportCode)).enqueue(new LorveRaPayDataCallback(addLorveRaOrderActivity));
                return;
            case 5:
                AddTeamRaceOrderActivity addTeamRaceOrderActivity = (AddTeamRaceOrderActivity) obj;
                int initialIndex = AddTeamRaceOrderActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(addTeamRaceOrderActivity, "this$0");
                addTeamRaceOrderActivity.loadPriceInfo();
                return;
            case 7:
                RaceGroupDetailActivity raceGroupDetailActivity = (RaceGroupDetailActivity) obj;
                int defaultIndex = RaceGroupDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(raceGroupDetailActivity, "this$0");
                raceGroupDetailActivity.loadData();
                return;
            case 8:
                RegisterCountryActivity registerCountryActivity = (RegisterCountryActivity) obj;
                int countryDefault = RegisterCountryActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(registerCountryActivity, "this$0");
                // The country list comes through ApiConfig.client, while the other request
                // branches use apiService or cache.
                ApiConfig.client.getCountryNumbers().enqueue(new CountryListCallback(registerCountryActivity));
                return;
            case 9:
                MatchAnalysisActivity matchAnalysisActivity = (MatchAnalysisActivity) obj;
                int initialValue = MatchAnalysisActivity.initialValue;
                Intrinsics.checkNotNullParameter(matchAnalysisActivity, "this$0");
                // The report is requested with the activity's current regCode and handled by
                // MatchReportCallback, separately from the opponent reload below.
                ApiConfig.apiService.getFencingReport(new RegisterCodeParam2(matchAnalysisActivity.regCode)).enqueue(new MatchReportCallback(matchAnalysisActivity));
                // Paging is reset so loadOpponents runs with pageIndex 1 whatever page was reached
                // before; for example, 3 becomes 1.
                matchAnalysisActivity.pageIndex = 1;
                matchAnalysisActivity.loadOpponents();
                return;
            case 11:
                SearchOpponentActivity searchOpponentActivity = (SearchOpponentActivity) obj;
                int firstPage = SearchOpponentActivity.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(searchOpponentActivity, "this$0");
                View view = searchOpponentActivity.historyView;
                if (view != null) {
                    // 0 is View.VISIBLE. While the search history is shown, the spinner is just
                    // stopped; otherwise results are reloaded with true.
                    if (view.getVisibility() != 0) {
                        searchOpponentActivity.loadOpponents(true);
                        return;
                    }
                    SwipeRefreshLayout swipeRefreshLayout = searchOpponentActivity.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                        throw null;
                    }
                }
                // Reached only when historyView is still null, that is, before the
                // late-initialised view was assigned.
                Intrinsics.throwUninitializedPropertyAccessException("historyView");
                throw null;
            case 12:
                MyAthleteListActivity myAthleteListActivity = (MyAthleteListActivity) obj;
                int athleteListDefault = MyAthleteListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(myAthleteListActivity, "this$0");
                myAthleteListActivity.loadChildren();
                return;
            case 13:
                AthleteScoreActivity athleteScoreActivity = (AthleteScoreActivity) obj;
                int athleteScoreDefault = AthleteScoreActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(athleteScoreActivity, "this$0");
                // The page counter is reset to 1 before loadScores, so a refresh after loading
                // page 4 starts again at page 1.
                athleteScoreActivity.page = 1;
                athleteScoreActivity.loadScores();
                return;
            case 14:
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) obj;
                int orderInitialIndex = OrderDetailActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(orderDetailActivity, "this$0");
                orderDetailActivity.loadOrder();
                return;
            case 16:
                RequestRefundActivity requestRefundActivity = (RequestRefundActivity) obj;
                int refundInitialValue = RequestRefundActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(requestRefundActivity, "this$0");
                // The order is refetched by the activity's tradeNo, and RefundOrderCallback
                // handles the response.
                ApiConfig.apiService.getSingleOrder(new TradeNoParam(requestRefundActivity.tradeNo)).enqueue(new RefundOrderCallback(requestRefundActivity));
                return;
            case 17:
                CoachRefereeRoleActivity coachRefereeRoleActivity = (CoachRefereeRoleActivity) obj;
                int roleDefault = CoachRefereeRoleActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(coachRefereeRoleActivity, "this$0");
                coachRefereeRoleActivity.loadRoles();
                return;
            case 20:
                RefereeHomepageActivity refereeHomepageActivity = (RefereeHomepageActivity) obj;
                int refereeDefaultPosition = RefereeHomepageActivity.defaultPosition;
                Intrinsics.checkNotNullParameter(refereeHomepageActivity, "this$0");
                refereeHomepageActivity.loadUserData();
                return;
            case 23:
                BlockedPersonActivity blockedPersonActivity = (BlockedPersonActivity) obj;
                int blockedInitialPosition = BlockedPersonActivity.initialPosition;
                Intrinsics.checkNotNullParameter(blockedPersonActivity, "this$0");
                blockedPersonActivity.loadBlockedList();
                return;
            default:
                // Fallback for every kind not listed above, so only a WebBaseActivity target is
                // valid with those kinds.
                WebBaseActivity webBaseActivity = (WebBaseActivity) obj;
                int zeroCode = WebBaseActivity.ZERO_CODE;
                Intrinsics.checkNotNullParameter(webBaseActivity, "this$0");
                // When pendingFlag is set, the page is asked to refresh through its
                // responseNativeMessage JavaScript function and the native spinner is left as it
                // is. Otherwise the spinner is stopped and the WebView reloads.
                if (webBaseActivity.pendingFlag) {
                    webBaseActivity.getWebView().evaluateJavascript("responseNativeMessage('startRefresh','')", new PrintValueCallback());
                } else {
                    SwipeRefreshLayout webRefreshLayout = webBaseActivity.swipeRefreshLayout;
                    // Unlike other branches, a null swipeRefreshLayout is skipped rather than
                    // thrown on, and the reload still happens.
                    if (webRefreshLayout != null) {
                        webRefreshLayout.setRefreshing(false);
                    }
                    webBaseActivity.getWebView().reload();
                }
                return;
        }
    }

    /**
     * kind is not checked here: every dispatcher used as an item-click listener forwards the index
     * to its target as an EltaTiaActivity, and the cast fails for any other target.
     */
    @Override // TxtFlowView.ItemClickListener: a city tapped in EltaTiaActivity's list (kind 21)
    public final void onItemClick(int index) {
        ((EltaTiaActivity) this.target).onItemClick(index);
    }

    /**
     * For kinds 0 and 1, obj must be a Boolean and obj2 a File; the default branch ignores both.
     * Every branch returns Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.target;
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                File file = (File) obj2;
                CameraLauncher cameraLauncher = (CameraLauncher) obj3;
                cameraLauncher.getClass();
                // A true flag means a file was supplied, and its URI becomes the crop source. With
                // false, the sourceUri already stored on the launcher is reused as it is.
                if (booleanValue) {
                    Activity activity = cameraLauncher.activity;
                    cameraLauncher.sourceUri = FileUtils.getUriForFile(activity, file, true);
                    file.getAbsolutePath();
                    // Both outputFile and outputUri are replaced with a newly created image file
                    // before cropping starts.
                    cameraLauncher.outputUri = FileUtils.getUriForFile(activity, cameraLauncher.outputFile = FileUtils.createImageFile(), false);
                    cameraLauncher.startCrop(cameraLauncher.sourceUri, cameraLauncher.outputUri, 774);
                } else {
                    Activity activity = cameraLauncher.activity;
                    cameraLauncher.outputUri = FileUtils.getUriForFile(activity, cameraLauncher.outputFile = FileUtils.createImageFile(), false);
                    cameraLauncher.startCrop(cameraLauncher.sourceUri, cameraLauncher.outputUri, 774);
                }
                return Unit.INSTANCE;
            case 1:
                boolean hasFile = ((Boolean) obj).booleanValue();
                File pickedFile = (File) obj2;
                FileSelector fileSelector = (FileSelector) obj3;
                fileSelector.getClass();
                // Only a true flag replaces the stored file and its URI. With false, the callback
                // still runs with whatever file the selector already held.
                if (hasFile) {
                    fileSelector.file = pickedFile;
                    fileSelector.fileUri = FileUtils.getUriForFile(fileSelector.activity, pickedFile, true);
                    pickedFile.getAbsolutePath();
                }
                FileSelector.FileCallback fileCallback = fileSelector.callback;
                if (fileCallback != null) {
                    File selectedFile = fileSelector.file;
                    // The callback is taken to be a ListenerWrapper whose target is an
                    // AvatarEditActivity; any other callback type throws ClassCastException here.
                    AvatarEditActivity avatarEditActivity = (AvatarEditActivity) ((ListenerWrapper) fileCallback).target;
                    Intrinsics.checkNotNullParameter(avatarEditActivity, "this$0");
                    // Throws NullPointerException when fileSelector.file is null, which a false
                    // flag leaves unchanged.
                    Intrinsics.checkNotNullExpressionValue(selectedFile, "it.file");
                    // The image is shown in a rotate dialog, and the result goes to an
                    // UploadFileCallback bound to the activity.
                    AppUtils.showRotateImageDialog(avatarEditActivity, selectedFile, new UploadFileCallback(avatarEditActivity));
                }
                return Unit.INSTANCE;
            default:
                ((WaitDialogHelper) obj3).dismiss();
                ToastUtils.showToast(com.elvelix.android.R.string.download_fail);
                return Unit.INSTANCE;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            // Whatever value arrives, the only effect is refreshSaveButton on the activity. No
            // null check is made on the target in this branch.
            case 0:
                ModifyPasswordActivity modifyPasswordActivity = (ModifyPasswordActivity) obj2;
                int defaultMode = ModifyPasswordActivity.defaultMode;
                modifyPasswordActivity.refreshSaveButton();
                return Unit.INSTANCE;
            default:
                WaitDialogHelper waitDialogHelper = (WaitDialogHelper) obj2;
                // The argument must be an Integer. Progress is applied only while the dialog
                // exists and is showing, so updates that arrive after dismissal are dropped.
                int intValue = ((Integer) obj).intValue();
                Dialog dialog = waitDialogHelper.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    waitDialogHelper.progressDialog.setProgress(intValue);
                }
                return Unit.INSTANCE;
        }
    }

    @Override // com.elvelix.android.utils.pinyin.LetterListView.TouchStateListener
    public final void onTouchStateChanged(boolean touching) {
        // kind is ignored here. Touching disables pull-to-refresh and releasing re-enables it, so
        // a drag on the letter index cannot also start a refresh.
        int initialPosition = SelectCountryActivity.initialPosition;
        SelectCountryActivity selectCountryActivity = (SelectCountryActivity) this.target;
        Intrinsics.checkNotNullParameter(selectCountryActivity, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = selectCountryActivity.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(!touching);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }
    }

    @Override // widget.loadmore.DownloadCallback
    public final void onLoadMore() {
        Object obj = this.target;
        // Kinds 2 and 10 advance their own page counter before loading, while 6, 15, 18 and the
        // default pass false to their loaders. Any kind without a case is treated as
        // SearchUserActivity2.
        switch (this.kind) {
            case 2:
                PagedListFragment pagedListFragment = (PagedListFragment) obj;
                int defaultPage = PagedListFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(pagedListFragment, "this$0");
                // The counter is incremented before loadFollows runs, so after the first load-more
                // a page of 1 reads 2 during that load.
                pagedListFragment.page++;
                pagedListFragment.loadFollows();
                return;
            case 6:
                MatchRankFragment matchRankFragment = (MatchRankFragment) obj;
                int typeDefault = MatchRankFragment.TYPE_DEFAULT;
                Intrinsics.checkNotNullParameter(matchRankFragment, "this$0");
                // Paging for this screen is left to loadData; false is passed, as in the other
                // load-more branches that take a flag.
                matchRankFragment.loadData(false);
                return;
            case 10:
                OpponentDetailActivity opponentDetailActivity = (OpponentDetailActivity) obj;
                int initialPage = OpponentDetailActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(opponentDetailActivity, "this$0");
                // As with kind 2, the counter moves first; for example, pageNumber 3 becomes 4
                // before loadDetails is called.
                opponentDetailActivity.pageNumber++;
                opponentDetailActivity.loadDetails();
                return;
            case 15:
                OrderListFragment orderListFragment = (OrderListFragment) obj;
                int orderDefaultIndex = OrderListFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
                orderListFragment.requestOrders(false);
                return;
            case 18:
                CoachScoreFragment coachScoreFragment = (CoachScoreFragment) obj;
                int coachFirstPage = CoachScoreFragment.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(coachScoreFragment, "this$0");
                coachScoreFragment.loadData(false);
                return;
            default:
                // Reached by kind 19 and by every other kind not listed, so any of those must
                // carry a SearchUserActivity2 target.
                SearchUserActivity2 searchUserActivity = (SearchUserActivity2) obj;
                int searchDefault = SearchUserActivity2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(searchUserActivity, "this$0");
                searchUserActivity.loadData(false);
                return;
        }
    }
}
