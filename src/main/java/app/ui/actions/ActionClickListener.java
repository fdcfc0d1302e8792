package app.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.R;
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity;
import com.elvelix.android.ali_video.ui.msg.VideoMsgActivity;
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity;
import com.elvelix.android.ali_video.ui.recorder.views.AUICountDownView;
import com.elvelix.android.ali_video.ui.transfer.TransferActivity;
import com.elvelix.android.bean.AddCloudAlbumParam;
import com.elvelix.android.ui.club.MyClubsActivity;
import com.elvelix.android.ui.club.info.ClubInfoActivity;
import com.elvelix.android.ui.club.search.FindClubActivity1;
import com.elvelix.android.ui.comments.ContestCommentsActivity;
import com.elvelix.android.ui.common.AppealActivity;
import com.elvelix.android.ui.common.ComplaintsActivity;
import com.elvelix.android.ui.common.ImagesActivity;
import com.elvelix.android.ui.common.SelectImageOrVideoActivity;
import com.elvelix.android.ui.common.WebAudioActivity;
import com.elvelix.android.ui.competition_page.MyFollowCompetitionActivity;
import com.elvelix.android.ui.find_coach.CoachMsgListActivity;
import com.elvelix.android.ui.vip.BuyVipActivity;
import com.elvelix.android.ui.web.WebBaseActivity;

import app.album.CreateFolderCallback;
import app.album.CreateFolderDialog;
import app.api.ApiConfig;
import app.club.ClubMatchFragment;
import app.club.ClubRefereeFragment;
import app.comment.WriteCommentDialog;
import app.competition.ui.CompetitionSearchFragment;
import app.dialog.AlbumListDialog;
import welrinia.WelriNiaActivity;
import app.ixvenix.ListenerWrapper;
import app.share.ShareLauncher;
import app.util.ToastUtils;
import app.publish.ui.TopicPickerDialog;
import app.dialog.AlbumListDialog;
import app.ui.common.BottomSheet;
import app.ui.common.BottomSheet.BottomSheetCallback;
import app.ui.common.InputDialog;
import app.ui.common.NoticeDialog;
import app.ui.common.NoticeDialog.NoticeListener;
import app.ui.vip.VipStatus;
import app.video.VideoRenamer;
import app.video.notify.VideoCommentMsgFragment;
import app.video.notify.VideoMsgLoadCallback;

import album.VideoHomeFragment;

import retrofit2.Call;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Click listener whose behaviour is chosen by {@code action}; {@code target} is the
 * object the handler works on.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;

        switch (action)
        {
            case 3:
            {
                VideoMsgActivity $this$showErrors = (VideoMsgActivity) target;

                int defaultIndex = VideoMsgActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter($this$showErrors, "this$0");

                ApiConfig.errorHandler.setAllVideoMsgRead().enqueue(new VideoMsgLoadCallback($this$showErrors));
                break;
            }

            case 7:
            {
                AlbumListDialog $this$clearJob = (AlbumListDialog) target;

                int defaultFlag = AlbumListDialog.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter($this$clearJob, "this$0");

                $this$clearJob.dismiss();
                break;
            }

            case 4:
            {
                CloudVideoPlayerActivity this$0 = (CloudVideoPlayerActivity) target;

                int defaultValue = CloudVideoPlayerActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                if (Intrinsics.areEqual(VipStatus.vipStatus, "1")) {
                    this$0.startActivity(new Intent(this$0, BuyVipActivity.class));
                } else {
                    ShareLauncher.INSTANCE.shareVideo(this$0, this$0.videoId, this$0.videoTitle, this$0.videoDesc, this$0.coverUrl);
                }
                break;
            }

            case 1:
            {
                CreateFolderDialog this$0 = (CreateFolderDialog) target;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String name = StringsKt.trim(this$0.nameField.inputView.getText().toString()).toString();
                if (name.length() == 0) {
                    ToastUtils.showToast(R.string.input_folder_name);
                } else {
                    this$0.waitDialog.show(R.string.create_folder1, false);
                    Call call = ApiConfig.errorHandler.addCategory(new AddCloudAlbumParam(name));
                    CreateFolderCallback callback = new CreateFolderCallback(this$0);
                    callback.showErrors = true;
                    call.enqueue(callback);
                }
                break;
            }

            case 27:
            {
                WelriNiaActivity $this$loadUserList = (WelriNiaActivity) target;

                int startPage = WelriNiaActivity.START_PAGE;
                Intrinsics.checkNotNullParameter($this$loadUserList, "this$0");

                $this$loadUserList.loadData(true);
                break;
            }

            case 5:
            {
                VideoRenamer $this$loadData = (VideoRenamer) target;

                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.showResultToast = true;
                $this$loadData.dialogView.dismiss();
                break;
            }

            case 14:
            {
                ContestCommentsActivity $this$loadData = (ContestCommentsActivity) target;

                int defaultIndex = ContestCommentsActivity.defaultIndex;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.showSecondaryPhotoPicker();
                break;
            }

            case 20:
            {
                WebAudioActivity $this$loadData = (WebAudioActivity) target;

                int defaultInt = WebAudioActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                ((WebBaseActivity) $this$loadData).getWebView().reload();
                break;
            }

            case 22:
            {
                MyFollowCompetitionActivity $this$loadData = (MyFollowCompetitionActivity) target;

                int none = MyFollowCompetitionActivity.NONE;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.loadCompetitions(true);
                break;
            }

            case 15:
            {
                WriteCommentDialog $this$loadData = (WriteCommentDialog) target;

                int defaultCode = WriteCommentDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                EditText inputView = $this$loadData.commentInput;
                String content = StringsKt.trim(inputView.getText().toString()).toString();

                if (StringsKt.isBlank(content)) {
                    ToastUtils.showToast(Intrinsics.areEqual($this$loadData.commentType, "1") ? R.string.thread_not_empty : R.string.reply_not_empty);
                } else {
                    Function4 onSubmit = $this$loadData.onSubmit;
                    if (onSubmit != null) {
                        onSubmit.invoke(content, $this$loadData.imageUrl, $this$loadData.replyName, $this$loadData.replyContent);
                    }
                    inputView.setText("");
                    String commentType = $this$loadData.commentType;
                    if (Intrinsics.areEqual(commentType, "1")) {
                        $this$loadData.clearImage();
                    } else {
                        if (Intrinsics.areEqual(commentType, "3")) {
                            if ($this$loadData.replyContent.length() > 0) {
                                $this$loadData.replyContent = "";
                                $this$loadData.replyTargetView.setVisibility(View.GONE);
                            }
                        }
                    }
                    ToastUtils.hideSoftInput(inputView);
                    $this$loadData.dismiss();
                }
                break;
            }

            case 2:
            {
                VideoCommentMsgFragment $this$loadData = (VideoCommentMsgFragment) target;

                int defaultFlag = VideoCommentMsgFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.loadData(true);
                break;
            }

            case 16:
            {
                AppealActivity $this$loadData = (AppealActivity) target;

                int modeDefault = AppealActivity.MODE_DEFAULT;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                if ($this$loadData.hasStoragePermission()) {
                    $this$loadData.saveImage();
                } else {
                    $this$loadData.requestMediaPermissions();
                }
                break;
            }

            case 11:
            {
                ClubRefereeFragment $this$loadData = (ClubRefereeFragment) target;

                int defaultFlag = ClubRefereeFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                // Restart from the first page
                $this$loadData.pageIndex = 1;
                $this$loadData.loadData();
                break;
            }

            case 25:
            {
                InputDialog this$0 = (InputDialog) target;

                int defaultFlag = InputDialog.NONE_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                Function1 onInput = this$0.getOnConfirm();
                if (onInput != null) {
                    onInput.invoke(StringsKt.trim(this$0.getInputView().getText().toString()).toString());
                }
                if (this$0.getCancelable()) {
                    this$0.dismiss();
                }
                break;
            }

            case 21:
            {
                CompetitionSearchFragment this$0 = (CompetitionSearchFragment) target;

                int defaultInt = CompetitionSearchFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                Context context = this$0.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                context.startActivity(new Intent(context, MyFollowCompetitionActivity.class));
                break;
            }

            case 23:
            {
                AlbumListDialog this$0 = (AlbumListDialog) target;

                int defaultFlag = AlbumListDialog.DEFAULT_FLAG;

                this$0.dismiss();
                break;
            }

            case 0:
            {
                CloudSubAlbumActivity $this$loadData = (CloudSubAlbumActivity) target;

                int i = CloudSubAlbumActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.loadVideos(true);
                break;
            }

            case 26:
            {
                NoticeDialog this$0 = (NoticeDialog) target;

                NoticeListener listener = this$0.listener;
                if (listener != null) {
                    ListenerWrapper wrapper = (ListenerWrapper) listener;
                    Function0 action1 = (Function0) wrapper.target;
                    if (action1 != null) {
                        action1.invoke();
                    }
                }
                if (this$0.cancelable) {
                    this$0.dismiss();
                }
                break;
            }

            case 8:
            {
                VideoHomeFragment $this$loadData = (VideoHomeFragment) target;

                int defaultTab = VideoHomeFragment.defaultTab;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.startActivity(new Intent($this$loadData.requireContext(), TransferActivity.class));
                break;
            }

            case 9:
            {
                MyClubsActivity $this$loadData = (MyClubsActivity) target;

                int defaultPosition = MyClubsActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                SwipeRefreshLayout layout = $this$loadData.refreshLayout;
                if (layout != null) {
                    layout.setRefreshing(true);
                    $this$loadData.loadClubs();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                break;
            }

            case 19:
            {
                SelectImageOrVideoActivity $this$loadData = (SelectImageOrVideoActivity) target;

                int initialPosition = MyClubsActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                if ($this$loadData.getSelectedMedia().isEmpty()) {
                    ToastUtils.showToast("至少选择一个！");
                } else {
                    $this$loadData.returnResult();
                }
                break;
            }

            case 12:
            {
                ClubInfoActivity this$0 = (ClubInfoActivity) target;

                int defaultFlag = ClubInfoActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                this$0.startActivity(new Intent(this$0, AppealActivity.class));
                break;
            }

            case 10:
            {
                ClubMatchFragment $this$loadData = (ClubMatchFragment) target;

                int noFlag = ClubMatchFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.loadMatches(true);
                break;
            }

            case 17:
            {
                ComplaintsActivity $this$loadData = (ComplaintsActivity) target;

                int defaultReason = ComplaintsActivity.DEFAULT_REASON;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.showSecondaryPhotoPicker();
                break;
            }

            case 28:
            {
                TopicPickerDialog $this$loadData = (TopicPickerDialog) target;

                int defaultFlags = TopicPickerDialog.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                Function1 onCancel = $this$loadData.onCancel;
                if (onCancel != null) {
                    onCancel.invoke($this$loadData.keyword);
                }
                $this$loadData.dismiss();
                break;
            }

            case 13:
            {
                FindClubActivity1 $this$loadData = (FindClubActivity1) target;

                int defaultCode = FindClubActivity1.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.loadClubs(true);
                break;
            }

            case 6:
            {
                AUICountDownView $this$loadData = (AUICountDownView) target;

                int defaultFlag = AUICountDownView.DEFAULT_FLAG;
                $this$loadData.setRunning(true);
                break;
            }

            case 24:
            {
                BottomSheet $this$loadData = (BottomSheet) target;

                BottomSheetCallback callback = $this$loadData.callback;
                if (callback != null) {
                    callback.onConfirm();
                }
                if ($this$loadData.enabled) {
                    $this$loadData.dismiss();
                }
                break;
            }

            case 18:
            {
                ImagesActivity $this$loadData = (ImagesActivity) target;

                int defaultIndex = ImagesActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.finish();
                break;
            }

            default:
            {
                CoachMsgListActivity $this$loadData = (CoachMsgListActivity) target;

                int defaultValue = CoachMsgListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter($this$loadData, "this$0");

                $this$loadData.loadChatList();
                break;
            }
        }
        return;
    }
}
