/*
 * Routes a view click to one of 29 handlers, picked by the action code (0 to 28), or to a fallback
 * for any other code. Each handler casts the stored target to the one type its case expects and
 * then calls into it. The action and the target type must therefore agree: a mismatched pair
 * builds without complaint and fails with ClassCastException only when the view is clicked. The
 * listener shares no state beyond its two final fields. Most handlers first check that the target
 * is non-null, then reload data, close a dialog, start an activity, or enqueue a request on
 * ApiConfig.errorHandler with a callback bound to the target.
 */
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
    /**
     * The object the chosen handler acts on. Its runtime type must match the class that the
     * selected case casts to, for example a CreateFolderDialog for action 1.
     */
    public final Object target;
    /**
     * Selects the case in onClick. Every value from 0 to 28 has its own case, and any other value
     * reaches the default coach-message case.
     */
    public final int action;

    /**
     * Takes the action first and the target second. This is the reverse of the
     * MultiActionClickListener constructor, so check the order when switching between the two.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;

        // Each case declares its own block, so the cast local is scoped to that case and can reuse
        // names such as this$0 across cases.
        switch (action)
        {
            // Marks all video messages read on the server. The click itself changes nothing
            // locally; any follow-up happens in VideoMsgLoadCallback once the response arrives.
            case 3:
            {
                VideoMsgActivity videoMsgActivity = (VideoMsgActivity) target;

                int defaultIndex = VideoMsgActivity.DEFAULT_INDEX;
                // checkNotNullParameter throws as soon as the target is null, so the handler never
                // reaches the request with a missing activity.
                Intrinsics.checkNotNullParameter(videoMsgActivity, "this$0");

                ApiConfig.errorHandler.setAllVideoMsgRead().enqueue(new VideoMsgLoadCallback(videoMsgActivity));
                break;
            }

            case 7:
            {
                // Closes the album list dialog. Case 23 performs the same dismiss on the same
                // type.
                AlbumListDialog albumListDialog = (AlbumListDialog) target;

                int defaultFlag = AlbumListDialog.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(albumListDialog, "this$0");

                albumListDialog.dismiss();
                break;
            }

            case 4:
            {
                // Share button in the cloud player. A VipStatus.vipStatus of exactly "1" sends the
                // user to BuyVipActivity. Any other value, including null, since areEqual compares
                // null safely, shares the activity's current video id, title, description and
                // cover URL.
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
                // Confirms the create-folder dialog. A request is sent only when the trimmed name
                // is non-empty.
                CreateFolderDialog this$0 = (CreateFolderDialog) target;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Trimming before the length check makes input of only spaces count as empty, so
                // it gets the toast and no request. For example, "  Trip " is sent as "Trip".
                String name = StringsKt.trim(this$0.nameField.inputView.getText().toString()).toString();
                if (name.length() == 0) {
                    ToastUtils.showToast(R.string.input_folder_name);
                } else {
                    // The wait dialog is shown before the call is built, so it is already visible
                    // for the whole request. Its result is handled by the CreateFolderCallback
                    // bound to this dialog.
                    this$0.waitDialog.show(R.string.create_folder1, false);
                    Call call = ApiConfig.errorHandler.addCategory(new AddCloudAlbumParam(name));
                    CreateFolderCallback callback = new CreateFolderCallback(this$0);
                    // showErrors is set before enqueue, so the flag is already in place before any
                    // response can reach the callback.
                    callback.showErrors = true;
                    call.enqueue(callback);
                }
                break;
            }

            case 27:
            {
                // Reloads the activity's data, passing true to loadData.
                WelriNiaActivity welriNiaActivity = (WelriNiaActivity) target;

                int startPage = WelriNiaActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(welriNiaActivity, "this$0");

                welriNiaActivity.loadData(true);
                break;
            }

            case 5:
            {
                // Closes the rename dialog view. showResultToast is set first, so it already reads
                // true while the dismiss runs.
                VideoRenamer videoRenamer = (VideoRenamer) target;

                Intrinsics.checkNotNullParameter(videoRenamer, "this$0");

                videoRenamer.showResultToast = true;
                videoRenamer.dialogView.dismiss();
                break;
            }

            case 14:
            {
                // Opens the secondary photo picker. ComplaintsActivity uses the same call under
                // action 17.
                ContestCommentsActivity contestCommentsActivity = (ContestCommentsActivity) target;

                int defaultIndex = ContestCommentsActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(contestCommentsActivity, "this$0");

                contestCommentsActivity.showSecondaryPhotoPicker();
                break;
            }

            case 20:
            {
                // Reloads whatever page the activity's web view currently shows. getWebView is
                // reached through the WebBaseActivity cast.
                WebAudioActivity webAudioActivity = (WebAudioActivity) target;

                int defaultInt = WebAudioActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(webAudioActivity, "this$0");

                ((WebBaseActivity) webAudioActivity).getWebView().reload();
                break;
            }

            case 22:
            {
                // Reloads the followed-competition list with true. Action 21 opens this same
                // activity from the search screen.
                MyFollowCompetitionActivity myFollowCompetitionActivity = (MyFollowCompetitionActivity) target;

                int none = MyFollowCompetitionActivity.NONE;
                Intrinsics.checkNotNullParameter(myFollowCompetitionActivity, "this$0");

                myFollowCompetitionActivity.loadCompetitions(true);
                break;
            }

            case 15:
            {
                // Submits a comment or reply. Blank input only shows a toast: the thread wording
                // for commentType "1" and the reply wording for any other type. The dialog then
                // stays open.
                WriteCommentDialog writeCommentDialog = (WriteCommentDialog) target;

                int defaultCode = WriteCommentDialog.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(writeCommentDialog, "this$0");

                EditText inputView = writeCommentDialog.commentInput;
                String content = StringsKt.trim(inputView.getText().toString()).toString();

                if (StringsKt.isBlank(content)) {
                    ToastUtils.showToast(Intrinsics.areEqual(writeCommentDialog.commentType, "1") ? R.string.thread_not_empty : R.string.reply_not_empty);
                } else {
                    Function4 onSubmit = writeCommentDialog.onSubmit;
                    if (onSubmit != null) {
                        // onSubmit runs before the resets below, so it receives the image and
                        // reply values as they were when the user tapped send. Moving the reset
                        // steps above this call would hand it cleared values.
                        onSubmit.invoke(content, writeCommentDialog.imageUrl, writeCommentDialog.replyName, writeCommentDialog.replyContent);
                    }
                    // The input is cleared even when onSubmit is null, so in that case the text is
                    // discarded without being sent anywhere.
                    inputView.setText("");
                    String commentType = writeCommentDialog.commentType;
                    // Type "1" drops the attached image. Type "3" clears a non-empty reply quote
                    // and hides its view. Any other type keeps both as they are.
                    if (Intrinsics.areEqual(commentType, "1")) {
                        writeCommentDialog.clearImage();
                    } else {
                        if (Intrinsics.areEqual(commentType, "3")) {
                            if (writeCommentDialog.replyContent.length() > 0) {
                                writeCommentDialog.replyContent = "";
                                writeCommentDialog.replyTargetView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The keyboard is hidden while the input view is still attached, before the
                    // dialog is dismissed.
                    ToastUtils.hideSoftInput(inputView);
                    writeCommentDialog.dismiss();
                }
                break;
            }

            case 2:
            {
                // Reloads the comment-message list, passing true to loadData.
                VideoCommentMsgFragment videoCommentMsgFragment = (VideoCommentMsgFragment) target;

                int defaultFlag = VideoCommentMsgFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(videoCommentMsgFragment, "this$0");

                videoCommentMsgFragment.loadData(true);
                break;
            }

            case 16:
            {
                // With storage permission already granted the image is saved at once. Otherwise
                // this click only asks for media permissions, and nothing is saved during it.
                AppealActivity appealActivity = (AppealActivity) target;

                int modeDefault = AppealActivity.MODE_DEFAULT;
                Intrinsics.checkNotNullParameter(appealActivity, "this$0");

                if (appealActivity.hasStoragePermission()) {
                    appealActivity.saveImage();
                } else {
                    appealActivity.requestMediaPermissions();
                }
                break;
            }

            case 11:
            {
                ClubRefereeFragment clubRefereeFragment = (ClubRefereeFragment) target;

                int defaultFlag = ClubRefereeFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(clubRefereeFragment, "this$0");

                // Restart from the first page
                clubRefereeFragment.pageIndex = 1;
                clubRefereeFragment.loadData();
                break;
            }

            case 25:
            {
                // Confirm button of a generic input dialog. Unlike the comment handler there is no
                // blank check, so onConfirm can receive an empty string, for example "" for input
                // of only spaces.
                InputDialog this$0 = (InputDialog) target;

                int defaultFlag = InputDialog.NONE_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                Function1 onInput = this$0.getOnConfirm();
                if (onInput != null) {
                    onInput.invoke(StringsKt.trim(this$0.getInputView().getText().toString()).toString());
                }
                // A dialog whose getCancelable() is false stays open after confirming, and closing
                // it is up to the onConfirm callback or the caller.
                if (this$0.getCancelable()) {
                    this$0.dismiss();
                }
                break;
            }

            case 21:
            {
                // Opens MyFollowCompetitionActivity from the search fragment. requireContext
                // throws IllegalStateException if the fragment is not attached at click time.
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
                // Same dismiss as action 7, with no separate null check, so a null target fails on
                // the dismiss call itself.
                AlbumListDialog this$0 = (AlbumListDialog) target;

                int defaultFlag = AlbumListDialog.DEFAULT_FLAG;

                this$0.dismiss();
                break;
            }

            case 0:
            {
                // Reloads the album with true, the same call AlbumRefreshListener makes on
                // pull-to-refresh.
                CloudSubAlbumActivity cloudSubAlbumActivity = (CloudSubAlbumActivity) target;

                int i = CloudSubAlbumActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(cloudSubAlbumActivity, "this$0");

                cloudSubAlbumActivity.loadVideos(true);
                break;
            }

            case 26:
            {
                // Confirm button of a notice dialog. The listener must be a ListenerWrapper whose
                // target is a Function0, and any other implementation fails at the cast.
                NoticeDialog this$0 = (NoticeDialog) target;

                NoticeListener listener = this$0.listener;
                if (listener != null) {
                    ListenerWrapper wrapper = (ListenerWrapper) listener;
                    Function0 action1 = (Function0) wrapper.target;
                    if (action1 != null) {
                        action1.invoke();
                    }
                }
                // The dialog is dismissed after the action runs, and only when cancelable is true.
                // A non-cancelable notice stays on screen.
                if (this$0.cancelable) {
                    this$0.dismiss();
                }
                break;
            }

            case 8:
            {
                // Opens TransferActivity using the fragment's context. This throws if the fragment
                // is detached.
                VideoHomeFragment videoHomeFragment = (VideoHomeFragment) target;

                int defaultTab = VideoHomeFragment.defaultTab;
                Intrinsics.checkNotNullParameter(videoHomeFragment, "this$0");

                videoHomeFragment.startActivity(new Intent(videoHomeFragment.requireContext(), TransferActivity.class));
                break;
            }

            case 9:
            {
                // The refresh spinner is turned on before loadClubs, so the list shows as
                // refreshing during the load.
                MyClubsActivity myClubsActivity = (MyClubsActivity) target;

                int defaultPosition = MyClubsActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(myClubsActivity, "this$0");

                SwipeRefreshLayout layout = myClubsActivity.refreshLayout;
                if (layout != null) {
                    layout.setRefreshing(true);
                    myClubsActivity.loadClubs();
                } else {
                    // A null refreshLayout means it was never initialised. This throws
                    // UninitializedPropertyAccessException, and the following throw is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                break;
            }

            case 19:
            {
                // Confirms the media picker. An empty selection shows a toast and leaves the
                // activity open, while one or more items go back through returnResult.
                SelectImageOrVideoActivity selectImageOrVideoActivity = (SelectImageOrVideoActivity) target;

                int initialPosition = MyClubsActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(selectImageOrVideoActivity, "this$0");

                if (selectImageOrVideoActivity.getSelectedMedia().isEmpty()) {
                    ToastUtils.showToast("至少选择一个！");
                } else {
                    selectImageOrVideoActivity.returnResult();
                }
                break;
            }

            case 12:
            {
                // Opens AppealActivity, the screen whose save-image button is handled by action
                // 16.
                ClubInfoActivity this$0 = (ClubInfoActivity) target;

                int defaultFlag = ClubInfoActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                this$0.startActivity(new Intent(this$0, AppealActivity.class));
                break;
            }

            case 10:
            {
                // Reloads the club's match list with true.
                ClubMatchFragment clubMatchFragment = (ClubMatchFragment) target;

                int noFlag = ClubMatchFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter(clubMatchFragment, "this$0");

                clubMatchFragment.loadMatches(true);
                break;
            }

            case 17:
            {
                // Same photo-picker call as action 14, on the complaints screen.
                ComplaintsActivity complaintsActivity = (ComplaintsActivity) target;

                int defaultReason = ComplaintsActivity.DEFAULT_REASON;
                Intrinsics.checkNotNullParameter(complaintsActivity, "this$0");

                complaintsActivity.showSecondaryPhotoPicker();
                break;
            }

            case 28:
            {
                // onCancel receives the current keyword before the dialog closes, so the caller
                // can keep what was typed. It is skipped when no callback is set.
                TopicPickerDialog topicPickerDialog = (TopicPickerDialog) target;

                int defaultFlags = TopicPickerDialog.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(topicPickerDialog, "this$0");

                Function1 onCancel = topicPickerDialog.onCancel;
                if (onCancel != null) {
                    onCancel.invoke(topicPickerDialog.keyword);
                }
                topicPickerDialog.dismiss();
                break;
            }

            case 13:
            {
                // Reloads the club search results with true.
                FindClubActivity1 findClubActivity1 = (FindClubActivity1) target;

                int defaultCode = FindClubActivity1.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(findClubActivity1, "this$0");

                findClubActivity1.loadClubs(true);
                break;
            }

            case 6:
            {
                // Starts the countdown view by setting running to true. A null target fails here
                // with NullPointerException.
                AUICountDownView aUICountDownView = (AUICountDownView) target;

                int defaultFlag = AUICountDownView.DEFAULT_FLAG;
                aUICountDownView.setRunning(true);
                break;
            }

            case 24:
            {
                // onConfirm runs first. The sheet is then dismissed only when enabled is true, so
                // a sheet with enabled false stays open after confirming.
                BottomSheet bottomSheet = (BottomSheet) target;

                BottomSheetCallback callback = bottomSheet.callback;
                if (callback != null) {
                    callback.onConfirm();
                }
                if (bottomSheet.enabled) {
                    bottomSheet.dismiss();
                }
                break;
            }

            case 18:
            {
                // Closes the image viewer activity.
                ImagesActivity imagesActivity = (ImagesActivity) target;

                int defaultIndex = ImagesActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(imagesActivity, "this$0");

                imagesActivity.finish();
                break;
            }

            // Reached for every action value outside 0 to 28, so the target must be a
            // CoachMsgListActivity, whose chat list is then reloaded.
            default:
            {
                CoachMsgListActivity coachMsgListActivity = (CoachMsgListActivity) target;

                int defaultValue = CoachMsgListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(coachMsgListActivity, "this$0");

                coachMsgListActivity.loadChatList();
                break;
            }
        }
        return;
    }
}
