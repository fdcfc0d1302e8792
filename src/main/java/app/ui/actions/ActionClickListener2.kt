/*
 * Routes a click to one UI action chosen by the integer type given at construction, with target
 * and payload carrying the objects that action needs. Each branch casts both to its own expected
 * types. It then calls the server through ApiConfig.errorHandler with a callback, opens another
 * activity, updates list or selection state and redraws, or dismisses a dialog and reports the
 * choice. Network branches show a wait dialog before enqueueing, and the callback classes hide it
 * again. Any unmatched type code falls through to the CheckableDialog handling.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import app.album.CreateFolderDialog
import app.album.RenameAlbumCallback
import app.album.RenameAlbumDialog
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.util2.FastClickGuard
import album.CloudVideoFragment
import app.dialog.AlbumListDialog
import app.dialog.AlbumRefreshAction
import app.display.CheckableDialog
import app.display.MainHandler
import app.display.startActivityWithParam
import app.firstpage.FirstPageFragment
import app.match.rank.MatchRoundFragment
import app.message.SystemMessageHelper
import player.PlayerControlHelper
import app.privacy.dialog.PrivacyUpdateDialog
import app.privacy.dialog.PrivacyPolicyDialog
import recorder.ui.ActionRunnable
import recorder.ui.RecordFinishHelper
import app.store.PrefsStore
import app.ui.common.DialogUtils
import app.ui.vip.DialogDismissAction
import app.ui.vip.PayDialog
import app.util.ToastUtils
import app.video.notify.MarkReadAction
import app.video.notify.VideoCommentMsgFragment
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.EditVideoInfoActivity
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.bean.FirstBannerBean
import com.elvelix.android.bean.MyChildrenBean
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.bean.OperateVideoTagParam
import com.elvelix.android.bean.RenameAlbumParam
import com.elvelix.android.bean.TagData
import com.elvelix.android.ui.club.VerifyClubActivity
import com.elvelix.android.ui.club.info.ClubInfoActivity
import com.elvelix.android.ui.comments.ReplyCommentsActivity
import com.elvelix.android.ui.fencing_content_publish.publish.PublishActivity
import com.elvelix.android.ui.login.RegisterCountryActivity
import com.elvelix.android.ui.mine.athlete_info.AthleteInfoActivity
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity
import com.elvelix.android.ui.web.FullScreenWebActivity
import com.elvelix.android.ui.web.WebActivity

/**
 * target and payload are untyped, and every branch casts them, so a type code paired with the
 * wrong objects throws ClassCastException only when the view is clicked.
 */
class ActionClickListener2(
    val target: Any?,
    val type: Int,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The wait dialog shown here is hidden by RemoveTagCallback.onFinished, and the
                // local tag list changes only after the request succeeds.
                val activity = target as EditVideoInfoActivity
                val tag = payload as TagData
                val param = OperateVideoTagParam(activity.videoId, "1", tag)
                activity.waitDlgHelper.show(R.string.remove_tag, false)
                ApiConfig.errorHandler.operateVideoTag(param).enqueue(RemoveTagCallback(activity, tag))
            }
            1 -> {
                val dialog = target as RenameAlbumDialog
                val albumId = payload as String
                // Trimmed before the check, so a name of only spaces counts as blank; on blank the
                // toast shows and the rename dialog stays open for another try.
                val name = dialog.nameField.inputView.text.toString().trim()
                if (name.isBlank()) {
                    ToastUtils.showToast(R.string.name_not_null)
                    return
                }
                // The name field is dismissed only after validation passes; RenameAlbumCallback
                // receives the trimmed name for the result.
                dialog.nameField.dismiss()
                dialog.waitDialog.show(R.string.modify_name, false)
                ApiConfig.errorHandler.updateCategory(RenameAlbumParam(albumId, name)).enqueue(RenameAlbumCallback(dialog, name))
            }
            2 -> {
                val fragment = target as VideoCommentMsgFragment
                val holder = payload as VideoCommentMsgFragment.MessageViewHolder
                // The clicked row's adapter position picks the message; with no review id or
                // sender user id the click does nothing, while a missing nickname or remark
                // becomes an empty string.
                val message = fragment.messages[holder.absoluteAdapterPosition]
                val replyId = message.reviewid ?: return
                val fromUserId = message.fromuserinfo?.userid ?: return
                val fromUserName = message.fromuserinfo?.nickname ?: ""
                val displayContent = message.remark ?: ""
                fragment.replyListener?.invoke(replyId, fromUserId, fromUserName, displayContent)

                val isRead = message.read == "0"
                // Mark-as-read is requested after the reply listener runs, and MarkReadAction gets
                // the flag, message, holder and fragment to act on the result.
                SystemMessageHelper.markAsRead(message._id, MarkReadAction(isRead, message, holder, fragment))
            }
            3 -> {
                val helper = target as PlayerControlHelper
                val speedList = payload as List<TextView>
                // The clicked view is the chosen speed label and is passed along with the full
                // label list; 1.0f is passed as a fixed value.
                helper.selectSpeed(speedList, v as TextView, 1.0f)
            }
            4 -> {
                val helper = target as RecordFinishHelper
                // Returns early when FastClickGuard reports a rapid call, before any confirm
                // dialog is built; confirming runs ActionRunnable(0, helper).
                if (FastClickGuard.isRapidCall()) return
                val textView = payload as TextView
                DialogUtils.showConfirmDialog(
                    textView.context,
                    DreamApp.getLocalizedString(R.string.confirm_composite),
                    null,
                    { ActionRunnable(0, helper).invoke() }
                )
            }
            5 -> {
                val dialog = target as Context
                val albumListDialog = payload as AlbumListDialog
                // target is used only as a Context here; the payload's AlbumListDialog is not
                // shown, only wrapped in the completion action.
                val createFolderDialog = CreateFolderDialog(dialog)
                createFolderDialog.onComplete = AlbumRefreshAction(albumListDialog)
                createFolderDialog.nameField.show()
                // Focus and the soft keyboard are requested 150 ms later on the main handler,
                // after show() has been called, because showSoftInput only takes effect on a view
                // that is already in a shown window.
                MainHandler.handler.postDelayed({
                    val input = createFolderDialog.nameField.inputView
                    input.requestFocus()
                    (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(input, 0)
                }, 150L)
            }
            6 -> {
                val staticActions = target as () -> Unit
                val activity = payload as AlbumManagerActivity
                // Types 6 and 7 run the given actions first, then store false under the owner's
                // guide key in PrefsStore.
                staticActions.invoke()
                PrefsStore.putBoolean2(activity.guideKey, false)
            }
            7 -> {
                val staticActions = target as () -> Unit
                val fragment = payload as CloudVideoFragment
                staticActions.invoke()
                PrefsStore.putBoolean2(fragment.videoGuideKey, false)
            }
            8 -> {
                val data = target as MyClubBean.BackData
                val activity = payload as ClubInfoActivity
                // A null check status is passed as an empty string; the activity finishes after
                // launching, so it is not left beneath the verification screen.
                val clubInfo = data.checkstatus ?: ""
                activity.launchActivity(
                    VerifyClubActivity::class.java,
                    activity.clubId,
                    "",
                    clubInfo,
                )
                activity.finish()
            }
            9 -> {
                val activity = target as ReplyCommentsActivity
                val s = payload as String
                startActivityWithParam(activity, CloudVideoPlayerShareActivity::class.java, s)
            }
            10 -> {
                val activity = target as PublishActivity
                val item = payload as String
                // Removes the tag locally only, with no server call, and rebuilds the flow view so
                // the removed tag is no longer drawn.
                activity.tags.remove(item)
                activity.flowView.reloadViews()
            }
            11 -> {
                val banner = target as FirstBannerBean.Data
                val fragment = payload as FirstPageFragment
                val weburl = banner.weburl
                // With no web URL the banner click does nothing; fullScreen equal to "1" opens the
                // full-screen web activity, and any other value, including null, opens WebActivity
                // using the page title.
                if (weburl != null) {
                    if (banner.fullScreen == "1") {
                        startActivityWithParam(fragment.requireContext(), FullScreenWebActivity::class.java, weburl)
                    } else {
                        WebActivity.start(fragment.requireContext(), weburl, useWebTitle = true)
                    }
                }
            }
            12 -> {
                val fragment = target as MatchRoundFragment
                val holder = payload as MatchRoundFragment.RoundNameHolder
                // notifyDataSetChanged rebinds every row, so both the new and the previous
                // selection redraw before updatePkList runs for the chosen round.
                fragment.selectedRound = holder.absoluteAdapterPosition
                fragment.roundNameAdapter.notifyDataSetChanged()
                fragment.updatePkList()
            }
            13 -> {
                val holder = target as RegisterCountryActivity.CountryViewHolder
                val activity = payload as RegisterCountryActivity
                val position = holder.absoluteAdapterPosition
                // The range check drops clicks from a holder with no adapter position
                // (absoluteAdapterPosition is -1 then) or past the list's end; the phone code is
                // returned as the result Intent's action string.
                if (position >= 0 && position < activity.countries.size) {
                    val countryCode = activity.countries[position].phone_code ?: "86"
                    activity.setResult(-1, Intent(countryCode))
                    activity.finish()
                }
            }
            14 -> {
                val dialog = target as PrivacyPolicyDialog
                val onAgree = payload as (Boolean) -> Unit
                // Both privacy dialogs dismiss first, then report false to the caller's callback.
                dialog.dismiss()
                onAgree.invoke(false)
            }
            15 -> {
                val dialog = target as PrivacyUpdateDialog
                val onAgree = payload as (Boolean) -> Unit
                dialog.dismiss()
                onAgree.invoke(false)
            }
            16 -> {
                val data = target as MyChildrenBean.Data
                val activity = payload as AthleteInfoActivity
                // A missing club name or check status becomes an empty string; as with type 8, the
                // activity finishes after launching the bind screen.
                val clubName = data.userdata?.name ?: ""
                val checkStatus = data.checkstatus ?: ""
                activity.launchActivity(
                    BindAthleteActivity::class.java,
                    activity.childId,
                    clubName,
                    checkStatus,
                )
                activity.finish()
            }
            17 -> {
                val dialog = target as Context
                val payDialog = payload as PayDialog
                // Only asks for confirmation here; the choice dialog receives DialogDismissAction
                // holding the pay dialog.
                DialogUtils.showChoiceDialog(
                    dialog,
                    DreamApp.getLocalizedString(R.string.confirm_cancel_pay),
                    DreamApp.getLocalizedString(R.string.abandon),
                    DreamApp.getLocalizedString(R.string.continue_pay),
                    DialogDismissAction(payDialog)
                )
            }
            else -> {
                // 默认为 CheckableDialog 的取消按钮
                val dialog = target as CheckableDialog
                val callback = payload as (Boolean, Boolean) -> Unit
                // Dismisses before calling back, reporting false together with the dialog's
                // current checked state.
                dialog.dismiss()
                callback.invoke(false, dialog.checked)
            }
        }
    }
}
