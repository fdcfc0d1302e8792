/*
 * One View.OnClickListener class serves many screens. The constructor stores a kind number and a
 * target object, and onClick casts the target to the type that kind selects and calls the private
 * overload for that type. Each overload works only on its own target's fields and methods, such as
 * reloading a list, dismissing a dialog, switching player size, checking input before an API call,
 * or starting another activity. The kind and the target's runtime type must agree, or the first
 * click fails with a ClassCastException. Any kind not listed in the switch goes to the BottomSheet
 * branch.
 */
package app.ui.actions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ali_video.ui.EditVideoInfoActivity;
import com.elvelix.android.ali_video.ui.msg.VideoMsgActivity;
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity;
import com.elvelix.android.ali_video.ui.play_video.VideoPlayerActivity;
import com.elvelix.android.ali_video.ui.recorder.views.ViewCountDownTimer;
import com.elvelix.android.ali_video.ui.video_home.SearchAppUserActivity;
import com.elvelix.android.bean.AddComplaintsParam;
import com.elvelix.android.bean.MyClubBean;
import com.elvelix.android.bean.UpdateVideoParam;
import com.elvelix.android.ui.club.MyClubsActivity;
import com.elvelix.android.ui.club.VerifyClubActivity;
import com.elvelix.android.ui.club.info.ClubInfoActivity;
import com.elvelix.android.ui.club.search.FindClubActivity2;
import com.elvelix.android.ui.coach.CoachHomepageActivity;
import com.elvelix.android.ui.comments.ReplyCommentsActivity;
import com.elvelix.android.ui.common.ComplaintsActivity;
import com.elvelix.android.ui.common.Images2Activity;
import com.elvelix.android.ui.common.WebPdfActivity;
import com.elvelix.android.ui.find_coach.CoachMsgActivity;

import album.ShareVideoFragment;
import album.VideoHomeFragment;

import app.avatar.BaseActivity;
import app.club.ClubCompetitionFragment;
import app.club.CoachListFragment;
import app.club2.ClubBaseActivity;
import app.club2.ClubRegisterCodeAction;
import app.comment.MoreFuncDialog;
import app.comment.SendMsgDialog;
import app.comment.WriteCommentDialog;
import app.competition.ui.SelectCompetitionTimePopup;
import app.dialog.AlbumListDialog;
import app.dialog.InputNameDialog;
import app.display.UiHelpersKt;
import app.media.ComplaintsCallback;
import app.ui.common.BottomSheet;
import app.ui.common.DialogUtils;
import app.video.notify.SystemMessageFragment;

import player.PlayerViewController;
import player.VideoSurfaceHelper;

import recorder.ui.CountdownViewHolder;
import recorder.ui.RecordButtonViewHolder;

import app.api.ApiConfig;


import app.util2.FastClickGuard;

import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: onClick((EditVideoInfoActivity) target, v); return;
            case 1: onClick((SystemMessageFragment) target, v); return;
            case 2: onClick((VideoSurfaceHelper) target, v); return;
            case 3: onClick((CloudVideoPlayerActivity) target, v); return;
            case 4: onClick((PlayerViewController) target, v); return;
            case 5: onClick((VideoPlayerActivity) target, v); return;
            case 6: onClick((CountdownViewHolder) target, v); return;
            case 7: onClick((RecordButtonViewHolder) target, v); return;
            case 8: onClick((AlbumListDialog) target, v); return;
            case 9: onClick((InputNameDialog) target, v); return;
            case 10: onClick((SearchAppUserActivity) target, v); return;
            case 11: onClick((ShareVideoFragment) target, v); return;
            case 12: onClick((VideoHomeFragment) target, v); return;
            case 14: onClick((Dialog) target, v); return;
            case 15: onClick((MyClubsActivity) target, v); return;
            case 16: onClick((CoachListFragment) target, v); return;
            case 17: onClick((ClubCompetitionFragment) target, v); return;
            case 18: onClick((ClubBaseActivity) target, v); return;
            case 19: onClick((ClubInfoActivity) target, v); return;
            case 20: onClick((CoachHomepageActivity) target, v); return;
            case 21: onClick((MoreFuncDialog) target, v); return;
            case 22: onClick((ReplyCommentsActivity) target, v); return;
            case 23: onClick((SendMsgDialog) target, v); return;
            case 24: onClick((WriteCommentDialog) target, v); return;
            case 25: onClick((ComplaintsActivity) target, v); return;
            case 26: onClick((Images2Activity) target, v); return;
            case 27: onClick((WebPdfActivity) target, v); return;
            case 28: onClick((SelectCompetitionTimePopup) target, v); return;
            default: onClick((BottomSheet) target, v); return;
        }
    }

    private void onClick(BottomSheet this_, View view1) {
        // The cancel callback runs whenever one is set, but the sheet closes only while enabled is
        // true. A sheet that is not enabled therefore reports the tap yet stays on screen.
        if (this_.callback != null) {
            this_.callback.onCancel();
        }
        if (this_.enabled) {
            this_.dismiss();
        }
    }

    private void onClick(EditVideoInfoActivity this_, View v) {
        // 如果标题为空弹出提示
        this_.title = kotlin.text.StringsKt.trim(this_.inputTitleView.getText().toString()).toString();
        if (kotlin.text.StringsKt.isBlank(this_.title)) {
            ToastUtils.showToast(R.string.input_title);
        } else {
            this_.description = kotlin.text.StringsKt.trim(this_.inputDescView.getText().toString()).toString();
            // The wait dialog is shown before the request is queued asynchronously. The reply goes
            // to a ModifyVideoInfoCallback built around this activity.
            this_.waitDlgHelper.show(R.string.update_data, false);
            ApiConfig.errorHandler.updateVideoInfo(new UpdateVideoParam(this_.videoId,
                    this_.title, this_.description)).enqueue(new ModifyVideoInfoCallback(this_));
        }
    }

    private void onClick(SystemMessageFragment this_, View view2) {
        this_.loadData(true);
    }

    private void onClick(VideoSurfaceHelper this_, View v) {
        // While topWhiteArea is visible the tap enlarges the player; otherwise it shrinks it back.
        // For example, a 1920x1080 video has width greater than height, so the activity is forced
        // to landscape. A 1080x1920 or a square 1080x1080 video leaves the orientation alone and
        // calls showFullscreen instead.
        if (this_.topWhiteArea.getVisibility() == View.VISIBLE) {
            if (this_.videoWidth > this_.videoHeight) {
                // 视频尺寸为横屏时
                // 旋转为横屏，沉浸式显示
                this_.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                // 视频尺寸竖屏时
                this_.showFullscreen();
            }
        } else {
            // 横屏旋转竖屏后恢复原始大小
            if (this_.activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                // Shrinking first undoes a forced landscape orientation. showMinimized is called
                // directly only when the device is already in portrait.
                this_.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this_.showMinimized();
            }
        }
    }

    private void onClick(CloudVideoPlayerActivity this_, View v) {
        // Editing is offered only for a video with a non-blank id. The id, title and description
        // go to EditVideoInfoActivity along with the remaining fixed arguments as given.
        if (!kotlin.text.StringsKt.isBlank(this_.videoId)) {
            // 跳转到编辑
            String videoId = this_.videoId;
            String videoTitle = this_.videoTitle;
            String videoDesc = this_.videoDesc;
            BaseActivity.launchActivity(this_, EditVideoInfoActivity.class,
                    videoId, videoTitle, videoDesc,null, null,
                    null, false, 0, 496);
        }
    }

    private void onClick(PlayerViewController this_, View v) {
        // This is the same size toggle as the VideoSurfaceHelper overload, but it reads topArea
        // and calls showFullScreen and showNormalScreen.
        if (this_.topArea.getVisibility() == View.VISIBLE) {
            if (this_.videoWidth > this_.videoHeight) {
                // 视频尺寸为横屏时
                // 旋转为横屏，沉浸式显示
                this_.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                // 视频尺寸竖屏时
                this_.showFullScreen();
            }
        } else {
            // 横屏旋转竖屏后恢复原始大小
            if (this_.activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                this_.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this_.showNormalScreen();
            }
        }
    }

    private void onClick(VideoPlayerActivity this_, View v) {
        String title = com.elvelix.android.DreamApp.getStr(R.string.share_to);
        File sendFile = new File(this_.getVideoPath());
        Uri shareUri;
        // getUriForFile throws IllegalArgumentException unless the authority string matches a
        // FileProvider declared in the manifest and the file lies under one of its configured
        // paths.
        shareUri = FileProvider.getUriForFile(
                this_,"com.elvelix.FileProvider",
                sendFile);
        Intent intent = new Intent();
        // 设置分享内容的类型
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // 创建分享的 Dialog；指定Dialog 的 title
        intent = Intent.createChooser(intent,
                com.elvelix.android.DreamApp.getStr(R.string.select_share));
        this_.startActivity(intent);
    }

    private void onClick(CountdownViewHolder this_, View v) {
        // The countdown starts only from state 1 and moves to state 2 at once, so further taps are
        // ignored until the state returns to 1. FastClickGuard also drops taps that come too close
        // together.
        if (!FastClickGuard.isRapidCall()&&this_.countdownState.state == 1){
            this_.countdownState.updateState(2);
            this_.countdownView.setVisibility(View.VISIBLE);
            // Every start creates a fresh ViewCountDownTimer with 3100L and replaces the view's
            // earlier timer reference. stopped is cleared only after start.
            this_.countdownView.countDownTimer = new ViewCountDownTimer(this_.countdownView, 3100L);
            this_.countdownView.countDownTimer.start();//开始倒数
            this_.countdownView.stopped = false;
        }
    }

    private void onClick(RecordButtonViewHolder this_, View v) {
        if (!FastClickGuard.isRapidCall()){
            // While recording, a tap stops it. Otherwise nothing happens if didRecordStart reports
            // that a start is already under way. Recording starts only when recordState.state is
            // 1, so any other state makes the tap do nothing after the log line.
            if (this_.recording){
                Log.d("RecorderBtnHelper", "onStopRecordClick");
                this_.progressState.stopRecord();
            }else {
                if (this_.recordState.didRecordStart()){
                    return;
                }
                Log.d("RecorderBtnHelper", "onStartRecordClick");
                if (this_.recordState.state == 1){
                    this_.progressState.startRecord();
                }
            }
        }
    }

    private void onClick(AlbumListDialog this_, View v) {
        this_.dismiss();
    }

    private void onClick(InputNameDialog this_, View v) {
        this_.dismiss();
    }

    private void onClick(SearchAppUserActivity this_, View v) {
        this_.loadPage(true);
    }

    private void onClick(ShareVideoFragment this_, View v) {
        this_.loadAlbums(true);
    }

    private void onClick(VideoHomeFragment this_, View v) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // relies on the tap arriving while the fragment is attached.
        Context context = this_.requireContext();
        Intent intent = new Intent(context, VideoMsgActivity.class);
        this_.startActivity(intent);
    }

    private void onClick(Dialog this_, View v) {
        this_.dismiss();
    }

    private void onClick(MyClubsActivity this_, View v) {
        // 跳转搜索俱乐部
        Intent intent = new Intent(this_, FindClubActivity2.class);
        this_.startActivity(intent);
    }

    private void onClick(CoachListFragment this_, View v) {
        // pageIndex is reset to 1 before loadCoaches, so the reload fetches the first page again
        // instead of the next one.
        this_.pageIndex = 1;
        this_.loadCoaches();
    }

    private void onClick(ClubCompetitionFragment this_, View v) {
        this_.refresh();
    }

    private void onClick(ClubBaseActivity this_, View v) {
        String title = DreamApp.getStr(R.string.del);
        // Shows a one-item list whose only entry is the delete string. The choice is handled by a
        // ClubRegisterCodeAction bound to this activity.
        DialogUtils.INSTANCE.showStringListDialog(this_, new String[]{title},
                new ClubRegisterCodeAction(this_));
    }

    private void onClick(ClubInfoActivity this_, View v) {
        // 俱乐部审核
        MyClubBean.BackData backData = this_.clubData;
        // Nothing happens until clubData has loaded. A null check status is sent as "0". The club
        // id, an empty tab index and the status go to VerifyClubActivity, and this screen then
        // finishes so back navigation skips it.
        if (backData != null) {
            String status = backData.getCheckstatus();
            if (status == null) status = "0";
            String appid = this_.clubId;
            String tabIndex = "";
            this_.launchActivity(VerifyClubActivity.class, appid, tabIndex, status, "", "",
                    "", false, 0);
            this_.finish();
        }
    }

    private void onClick(CoachHomepageActivity this_, View v) {
        String groupId = this_.roomId;
        // The message screen opens only when the coach page has a non-blank room id, which is
        // passed as its single parameter.
        if (!kotlin.text.StringsKt.isBlank(groupId)) {
            UiHelpersKt.startActivityWithParam(this_, CoachMsgActivity.class, groupId);
        }
    }

    private void onClick(MoreFuncDialog this_, View v) {
        this_.dismiss();
    }

    private void onClick(ReplyCommentsActivity this_, View v) {
        // pageNum goes back to 1 before loadReplies, so the replies reload from the first page.
        this_.pageNum = 1;
        this_.loadReplies();
    }

    private void onClick(SendMsgDialog this_, View v) {
        // Blank or whitespace-only input only shows a toast and keeps the dialog open. Otherwise
        // the trimmed text goes to onSend if one is set. The field is then cleared, the keyboard
        // hidden and the dialog dismissed, so the dialog's next showing starts empty.
        String input = kotlin.text.StringsKt.trim(this_.inputView.getText().toString()).toString();
        if (kotlin.text.StringsKt.isBlank(input)) {
            ToastUtils.showToast(R.string.input_content);
        } else {
            if (this_.onSend != null) {
                this_.onSend.invoke(input);
            }
            this_.inputView.setText("");
            ToastUtils.hideSoftInput(this_.inputView);
            // 窗口消失
            this_.dismiss();
        }
    }

    private void onClick(WriteCommentDialog this_, View v) {
        this_.clearImage();
    }

    private void onClick(ComplaintsActivity this_, View v) {
        // With no reason chosen, the tap does nothing at all. With a reason set but pendingText
        // blank, a toast asks the user to pick a complaint reason.
        if (kotlin.text.StringsKt.isBlank(this_.reason)) {
            return;
        }
        // 未选择投诉原因
        if (kotlin.text.StringsKt.isBlank(this_.pendingText)) {
            ToastUtils.showToast(R.string.select_complaints_reason);
        } else {
            String input = kotlin.text.StringsKt.trim(this_.inputContentView.getText().toString()).toString();
            // The image list holds at most one entry, the selected imagePath, and stays empty when
            // no image was picked. It is sent to addComplaint either way, and the reply goes to
            // ComplaintsCallback.
            ArrayList<String> images = new ArrayList<>();
            if (!kotlin.text.StringsKt.isBlank(this_.imagePath)) {
                images.add(this_.imagePath);
            }
            this_.waitDlgHelper.show(R.string.commit1, true);
            AddComplaintsParam param = new AddComplaintsParam(this_.reason, this_.pendingText, input, images);
            ApiConfig.apiService.addComplaint(param).enqueue(new ComplaintsCallback(this_));
        }
    }

    private void onClick(Images2Activity this_, View v) {
        this_.finish();
    }

    private void onClick(WebPdfActivity this_, View v) {
        // 重新加载
        this_.getWebView().reload();
    }

    private void onClick(SelectCompetitionTimePopup this_, View v) {
        // If either date is blank, the callback fires with no comparison. When both are set, they
        // are parsed as yyyy-MM-dd, and only a start later than the end is rejected with a toast,
        // so equal dates pass.
        if (kotlin.text.StringsKt.isBlank(this_.startTime) || kotlin.text.StringsKt.isBlank(this_.endTime)) {
            // 时间未设置直接触发回调
            if (this_.onDatesChanged != null) {
                this_.onDatesChanged.invoke();
            }
        } else {
            // 判断结束时间是否晚于开始时间
            long s = UiHelpersKt.parseDateToMillis(this_.startTime, "yyyy-MM-dd");
            long e = UiHelpersKt.parseDateToMillis(this_.endTime, "yyyy-MM-dd");
            if (s > e) {
                ToastUtils.showToast(R.string.time_require);
            } else {
                if (this_.onDatesChanged != null) {
                    this_.onDatesChanged.invoke();
                }
            }
        }
    }
}
