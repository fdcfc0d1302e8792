/*
 * Owns an activity's follow button and the wait dialog shown during follow requests.
 * FollowCallback and UnfollowCallback write followed, call refreshIcon and invoke onFollowChanged
 * when a request succeeds.
 */
package app.follow

import android.view.View
import android.widget.ImageView
import app.avatar.BaseActivity
import app.switchanim.WaitDialogHelper
import app.ui.common.ActionClickListener
import com.elvelix.android.R

/**
 * 关注功能辅助类
 */
class FollowHelper(activity: BaseActivity, @JvmField val registerCode: String,
                   @JvmField val targetUserId: String?) {
    // 等待框
    @JvmField
    val loadingDialog = WaitDialogHelper(activity)
    /**
     * The activity must already have a content view containing btn_follow, because init attaches
     * the click listener during construction.
     */
    val followBtn = activity.findViewById<ImageView>(R.id.btn_follow)

    // 关注状态变化后的回调
    var onFollowChanged: ((Boolean) -> Unit)? = null

    @JvmField
    var followed = false

    init {
        followBtn.setOnClickListener(ActionClickListener(11, this))
    }

    // 按关注状态显示对应图标
    fun refreshIcon() {
        // Every refresh shows the button, whichever icon is chosen.
        followBtn.visibility = View.VISIBLE
        if (followed) {
            followBtn.setImageResource(R.drawable.icon_follow_yes)
        } else {
            followBtn.setImageResource(R.drawable.icon_follow_no)
        }
    }

}
