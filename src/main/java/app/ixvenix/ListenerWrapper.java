/*
 * Routes many callback interfaces to one object whose target and kind decide the work done.
 * Single-purpose callbacks (window insets, letter-list touch, video saved,
 * player prepared) cast the target to one fixed type. onRefresh and onLoadMore switch on kind to
 * pick the screen type and its loader. The kind must match the type of target, because every
 * branch casts target and a mismatch fails with ClassCastException.
 */
package app.ixvenix;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.player.IPlayer;
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity;
import com.elvelix.android.ali_video.ui.recorder.VideoRecorderActivity;
import com.elvelix.android.ali_video.ui.video_home.SearchAppUserActivity;
import com.elvelix.android.ui.club.search.FindClubActivity1;
import com.elvelix.android.ui.comments.ReplyCommentsActivity;
import com.elvelix.android.ui.find_coach.CoachMsgActivity;
import com.elvelix.android.ui.find_coach.CoachMsgListActivity;
import com.elvelix.android.ui.local_race.ChooseAthleteActivity;
import com.elvelix.android.ui.login.RegisterCountryActivity;
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.match_analysis.OpponentDetailActivity;
import com.elvelix.android.ui.match_analysis.SearchOpponentActivity;
import com.elvelix.android.utils.pinyin.LetterListView;

import album.CloudVideoFragment;
import album.ShareVideoFragment;

import app.api.ApiConfig;
import app.avatar.BaseActivity;
import app.club.ClubMatchFragment;
import app.club.ClubRefereeFragment;
import app.coach.CanSendMsgCallback;
import app.competition.ui.CompetitionSearchFragment;
import app.dialog.InputNameDialog;
import app.display.FileSelector;
import app.display.FileUtils;
import app.follow.PagedListFragment;
import app.match.rank.MatchGroupDataFragment;
import app.match.rank.MatchRankFragment;
import app.match.rank.MatchRoundFragment;
import app.ui.common.ConfirmDialog;
import app.ui.common.NoticeDialog;
import app.video.DialogController;
import app.video.VideoRenamer;
import app.video.notify.SystemMessageFragment;
import app.video.notify.VideoCommentMsgFragment;

import welrinia.WelriNiaActivity;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import player.PlayerControlHelper;
import player.VideoSurfaceHelper;

import widget.loadmore.DownloadCallback;

/**
 * 多种回调的共用实现，按 kind 分发到对应页面。
 */
public final class ListenerWrapper implements DownloadCallback,
        SwipeRefreshLayout.OnRefreshListener, IPlayer.OnPreparedListener, DialogController.DialogListener,
        OnApplyWindowInsetsListener, FileSelector.FileCallback, NoticeDialog.NoticeListener,
        LetterListView.TouchStateListener, ConfirmDialog.ConfirmListener {
    /**
     * Selects the branch in onRefresh and onLoadMore; any value not listed there falls to the
     * default branch and its cast.
     */
    public final int kind;
    /**
     * Receiver of every callback; its runtime type must fit whichever method and kind are used.
     */
    public final Object target;

    public ListenerWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // The target is a two-argument function that receives the top and bottom inset as boxed
        // integers.
        final Function2 next = (Function2) target;
        String[] permissions = BaseActivity.CAMERA_PERMISSIONS;
        Intrinsics.checkNotNullParameter(next, "$next");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // System bars and display cutout are combined, so each side gets the larger of the two;
        // for example, a 63 px status bar over a 90 px cutout gives top 90.
        Insets insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(insets, "insets.getInsets(WindowI…pat.Type.displayCutout())");
        next.invoke(Integer.valueOf(insets.top), Integer.valueOf(insets.bottom));
        // The insets are returned unchanged, so child views still receive them after the callback.
        return windowInsets;
    }

    @Override
    public final void onTouchStateChanged(boolean z) {
        RegisterCountryActivity this_ = (RegisterCountryActivity) target;
        int i = RegisterCountryActivity.INITIAL_FLAG;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // The flag is inverted, so a true touch state disables pull-to-refresh and a false state
        // enables it again.
        z ^= true;
        SwipeRefreshLayout swipeRefreshLayout = this_.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }

        // setEnabled is called only when the current state differs from the wanted state, so
        // repeated touch events do nothing.
        if (swipeRefreshLayout.isEnabled() != z) {
            this_ = (RegisterCountryActivity) target;
            SwipeRefreshLayout swipeRefreshLayout2 = this_.refreshLayout;
            if (swipeRefreshLayout2 != null) {
                swipeRefreshLayout2.setEnabled(z);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                throw null;
            }
        }
    }

    /**
     * Called with the duration and path of a finished recording; it resets the recorder and then
     * asks for a name through the renamer's dialog.
     */
    public final void onVideoSaved(int duration, String videoPath) {
        VideoRecorderActivity this_ = (VideoRecorderActivity) target;
        int i = VideoRecorderActivity.STATE_IDLE;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // The recording state is reset before the dialog opens, so the recorder is idle while the
        // user types a name.
        this_.resetRecording();
        VideoRenamer videoSaveHelper = this_.finishHelper;
        if (videoSaveHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoSaveHelper");
            throw null;
        } else {
            Intrinsics.checkNotNullExpressionValue(videoPath, "path");
            File file = new File(videoPath);
            // The renamer keeps the file and duration until the dialog completes; the result toast
            // is turned off for this save.
            videoSaveHelper.pendingFile = file;
            videoSaveHelper.duration = duration;
            videoSaveHelper.showResultToast = false;
            InputNameDialog inputNameDialog = videoSaveHelper.dialogView;
            // The input field is filled with the formatted size of the saved file before the
            // dialog is shown.
            inputNameDialog.inputView.setText(FileUtils.formatFileSize(file));
            inputNameDialog.show();
        }
    }

    @Override
    public final void onRefresh() {
        // Each case resets its screen's list to the first page; pull-to-refresh ends when the
        // loader finishes or is stopped here.
        final int kind = this.kind;
        final Object owner = target;
        switch (kind) {
            case 3:
                SystemMessageFragment this_ = (SystemMessageFragment) owner;
                int i = SystemMessageFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.loadData(true);
                break;
            case 8:
                SearchAppUserActivity this_2 = (SearchAppUserActivity) owner;
                Intrinsics.checkNotNullParameter(this_2, "this$0");
                View view = this_2.historyView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyView");
                    throw null;
                }

                // A visibility of 0 is View.VISIBLE: while search history is showing there is
                // nothing to reload, so only the spinner is stopped.
                if (view.getVisibility() == 0) {
                    SwipeRefreshLayout swipeRefreshLayout = this_2.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                        throw null;
                    }
                } else {
                    // Passing true asks the page loader for a fresh first page.
                    this_2.loadPage(true);
                }
                break;
            case 9:
                ShareVideoFragment this_3 = (ShareVideoFragment) owner;
                Intrinsics.checkNotNullParameter(this_3, "this$0");
                this_3.loadAlbums(true);
                break;
            case 16:
                CompetitionSearchFragment this_4 = (CompetitionSearchFragment) owner;
                int i3 = CompetitionSearchFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this_4, "this$0");

                View view2 = this_4.searchHistoryView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyView");
                    throw null;
                }

                if (view2.getVisibility() == 0) {
                    SwipeRefreshLayout swipeRefreshLayout = this_4.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                        throw null;
                    }
                } else {
                    this_4.loadCompetitions(true);
                }
                break;
            case 18:
                WelriNiaActivity this_5 = (WelriNiaActivity) owner;
                int i4 = WelriNiaActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(this_5, "this$0");
                this_5.loadData(true);
                break;
            case 20:
                CoachMsgListActivity this_7 = (CoachMsgListActivity) owner;
                int i6 = CoachMsgListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this_7, "this$0");
                // Besides reloading the chat list, a cached request is enqueued whose result goes
                // to CanSendMsgCallback for this activity.
                this_7.loadChatList();
                ApiConfig.cache.canSendMessage().enqueue(new CanSendMsgCallback(this_7));
                break;
            case 21:
                PagedListFragment this_8 = (PagedListFragment) owner;
                int i7 = PagedListFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(this_8, "this$0");
                // The page counter is set to 1 before loading, so the loader fetches from the
                // start.
                this_8.page = 1;
                this_8.loadFollows();
                break;
            case 22:
                ChooseAthleteActivity this_9 = (ChooseAthleteActivity) owner;
                int i8 = ChooseAthleteActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this_9, "this$0");
                this_9.loadChildren();
                break;
            case 23:
                MatchGroupDataFragment this_10 = (MatchGroupDataFragment) owner;
                int i9 = MatchGroupDataFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(this_10, "this$0");
                this_10.loadData();
                break;
            case 24:
                MatchRankFragment this_11 = (MatchRankFragment) owner;
                int i10 = MatchRankFragment.TYPE_DEFAULT;
                Intrinsics.checkNotNullParameter(this_11, "this$0");
                this_11.loadData(true);
                break;
            case 25:
                MatchRoundFragment this_12 = (MatchRoundFragment) owner;
                int i11 = MatchRoundFragment.INITIAL_ROUND;
                Intrinsics.checkNotNullParameter(this_12, "this$0");
                this_12.requestMatchRounds();
                break;
            default:
                OpponentDetailActivity this_13 = (OpponentDetailActivity) owner;
                int i12 = OpponentDetailActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(this_13, "this$0");
                // Resetting pageNumber to 1 makes loadDetails fetch the first page again.
                this_13.pageNumber = 1;
                this_13.loadDetails();
                break;
        }
    }

    @Override
    public final void onLoadMore() {
        // Each case fetches the next page; screens with their own counter are incremented first,
        // and the rest pass false so their loader appends.
        final int condition =this.kind;
        final Object owner = target;
        switch (condition ) {
            case 2:
                VideoCommentMsgFragment this_ = (VideoCommentMsgFragment) owner;
                int i = VideoCommentMsgFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.loadData(false);
                break;
            case 5:
                CloudVideoPlayerShareActivity this_2 = (CloudVideoPlayerShareActivity) owner;
                int i2 = CloudVideoPlayerShareActivity.STATE_IDLE;
                Intrinsics.checkNotNullParameter(this_2, "this$0");
                // pageNum is incremented before loadComments, so page 3 becomes 4 and the next
                // request asks for page 4.
                this_2.pageNum++;
                this_2.loadComments();
                break;
            case 7:
                CloudVideoFragment this_3 = (CloudVideoFragment) owner;
                int i3 = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_3, "this$0");
                this_3.loadVideos(false);
                break;
            case 12:
                ClubMatchFragment this_4 = (ClubMatchFragment) owner;
                int i4 = ClubMatchFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter(this_4, "this$0");
                this_4.loadMatches(false);
                break;
            case 13:
                ClubRefereeFragment this_5 = (ClubRefereeFragment) owner;
                int i5 = ClubRefereeFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(this_5, "this$0");
                // The page index moves forward before loadData reads it.
                this_5.pageIndex++;
                this_5.loadData();
                break;
            case 14:
                FindClubActivity1 this_6 = (FindClubActivity1) owner;
                int i6 = FindClubActivity1.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(this_6, "this$0");
                this_6.loadClubs(false);
                break;
            case 15:
                ReplyCommentsActivity this_7 = (ReplyCommentsActivity) owner;
                int i7 = ReplyCommentsActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(this_7, "this$0");
                // The reply page number is incremented before loadReplies so the next page is
                // requested.
                this_7.pageNum++;
                this_7.loadReplies();
                break;
            case 27:
                MatchAnalysisActivity this_8 = (MatchAnalysisActivity) owner;
                int i8 = MatchAnalysisActivity.initialValue;
                Intrinsics.checkNotNullParameter(this_8, "this$0");
                // pageIndex goes up by one before loadOpponents, which requests that page.
                this_8.pageIndex++;
                this_8.loadOpponents();
                break;
            default:
                SearchOpponentActivity this_9 = (SearchOpponentActivity) owner;
                int i9 = SearchOpponentActivity.FIRST_PAGE;
                Intrinsics.checkNotNullParameter(this_9, "this$0");
                this_9.loadOpponents(false);
                break;
        }
    }

    @Override
    public final void onPrepared() {
        VideoSurfaceHelper  this_ = (VideoSurfaceHelper) target;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Log.d(this_.tag, "setOnPreparedListener -> onPrepared()");
        // The ready flag and video size are stored first, so later surface changes can compare
        // against them.
        this_.ready = true;
        IPlayer player = this_.player;
        this_.videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        this_.videoHeight = videoHeight;
        // The control panel is told about the prepared video only when the video size already
        // equals the surface size; for 1280×720 against a 1080×608 surface nothing is called here.
        if (this_.videoWidth == this_.surfaceWidth && videoHeight == this_.surfaceHeight) {
            PlayerControlHelper  playerControlHelper = this_.controlPanel;
            if (playerControlHelper != null) {
                playerControlHelper.onVideoPrepared();
            }
        }
    }
}
