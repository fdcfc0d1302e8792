/*
 * Handles taps, long presses and read marking for system message items. handleItemClick opens a
 * screen chosen by itype. For a message whose read flag is "0", it marks the message read locally
 * and calls markAsRead, which sends the read request and on success calls LogUtils.refreshUnread
 * and the caller's callback. confirmDelete asks for confirmation before sending a delete request
 * handled by DeleteMessageCallback, which edits the same list and adapter.
 */
package app.message

import android.content.Context
import android.content.Intent
import android.view.View
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.startActivityWithDefaults
import app.display.startActivityWithParam
import widget.loadmore.BaseRecyclerAdapter
import logs.LogUtils
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.RecordIdParam
import com.elvelix.android.bean.SystemMessageBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.MyClubsActivity
import com.elvelix.android.ui.comments.ReplyCommentsActivity
import com.elvelix.android.ui.common.ShowInfoActivity
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity
import com.elvelix.android.ui.mine.order.OrderDetailActivity
import com.elvelix.android.ui.mine.role_info.CoachRefereeRoleActivity
import com.elvelix.android.ui.web.FullScreenWebActivity

/**
 * 系统消息工具
 */
object SystemMessageHelper {
    /**
     * 处理查看消息
     */
    fun handleItemClick(data: SystemMessageBean.Data, dotView: View, callback: (() -> Unit)?) {
        val context = dotView.context

        // An itype outside "0" to "9", or a type whose id field is blank, opens nothing yet still
        // reaches the read marking below; for example, itype "5" with a blank reviewid only marks
        // the message read.
        when (data.itype) {
            "0" -> {
                // Type "0" passes the message-detail string and the remark, empty when null, to
                // ShowInfoActivity.
                startActivityWithDefaults(
                    context, ShowInfoActivity::class.java,
                    DreamApp.getStr(R.string.msg_detail), data.remark ?: ""
                )
            }
            "1" -> {
                context.startActivity(Intent(context, MyAthleteListActivity::class.java))
            }
            "2" -> {
                context.startActivity(Intent(context, CoachRefereeRoleActivity::class.java))
            }
            "3" -> {
                context.startActivity(Intent(context, MyClubsActivity::class.java))
            }
            "4" -> {
                if (!data.tradeno.isNullOrBlank()) {
                    startActivityWithParam(context, OrderDetailActivity::class.java, data.tradeno!!)
                }
            }
            "5" -> {
                if (!data.reviewid.isNullOrBlank()) {
                    startActivityWithDefaults(
                        context, ReplyCommentsActivity::class.java,
                        data.reviewid!!, "0"
                    )
                }
            }
            "6" -> {
                if (!data.sportcode.isNullOrBlank()) {
                    startActivityWithParam(
                        context, FullScreenWebActivity::class.java,
                        "https://sports-app.example/fencing/game-intro/?sportcode=${data.sportcode}"
                    )
                }
            }
            "7" -> {
                // Type "7" prefers the video player; only with a blank videoid does it open the
                // album by cateid, passing an empty name when catename is null.
                if (!data.videoid.isNullOrBlank()) {
                    startActivityWithParam(context, CloudVideoPlayerShareActivity::class.java, data.videoid!!)
                } else if (!data.cateid.isNullOrBlank()) {
                    startActivityWithDefaults(
                        context, CloudSubAlbumActivity::class.java,
                        data.cateid!!, data.catename ?: "", "1"
                    )
                }
            }
            "8", "9" -> {
                if (!data.videoid.isNullOrBlank()) {
                    startActivityWithParam(context, CloudVideoPlayerShareActivity::class.java, data.videoid!!)
                }
            }
        }

        // read is set to "1" and the dot hidden before the request returns, so the row looks read
        // at once and stays so on rebind even if the server call fails.
        if (data.read == "0") {
            data.read = "1"
            dotView.visibility = View.INVISIBLE
            markAsRead(data._id, callback)
        }
    }

    /**
     * 显示删除对话框
     */
    fun confirmDelete(
        context: Context,
        msgData: SystemMessageBean.Data,
        list: ArrayList<SystemMessageBean.Data>,
        adapter: BaseRecyclerAdapter,
        callback: (() -> Unit)?
    ) {
        // The request is sent only after confirmation, and only for a non-blank _id; otherwise
        // confirming does nothing here.
        DialogUtils.showConfirm(
            context, DreamApp.getStr(R.string.confirm_delete), null,
            action = {
                if (!msgData._id.isNullOrBlank()) {
                    ApiConfig.apiService.deleteSystemMessage(RecordIdParam(msgData._id!!))
                        .enqueue(DeleteMessageCallback(msgData, adapter, list, callback))
                }
            }
        )
    }

    /**
     * 标记为已读消息
     */
    fun markAsRead(id: String?, callback: (() -> Unit)?) {
        // A null or blank id returns early, so callback never runs for it.
        if (id.isNullOrBlank()) {
            return
        }

        ApiConfig.apiService.setMessageRead(RecordIdParam(id))
            .enqueue(object : BaseCallback<HttpResult>() {
                // callback is invoked only from this success path, after the unread refresh.
                override fun onSuccess(result: HttpResult) {
                    LogUtils.refreshUnread(null)
                    callback?.invoke()
                }
            })
    }
}
