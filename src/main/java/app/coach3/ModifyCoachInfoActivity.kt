/*
 * Base screen for editing a coach role. onCreate reads the coach id, runs the subclass's initData,
 * then wires the views and creates the wait dialog. loadRoleData fills role, userName and photoUrl
 * and then calls refreshUserInfo. onUrlReceived also writes photoUrl, and updateRoleData sends
 * whichever value was written last.
 */
package app.coach3

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.athlete.listeners.ActivityTaskRunnable
import app.avatar.AvatarEditActivity
import app.avatar.topLayout
import app.callback3.ActionCallback
import app.display.MainHandler
import app.firstpage.ActionClickListener
import app.order.DispatchClickListener
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.bean.MyRolesBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.bean.UpdateRoleDataParam
import com.elvelix.android.http.HttpResult

abstract class ModifyCoachInfoActivity : AvatarEditActivity() {
    lateinit var authenticationView: View
    @JvmField
    var coachId = ""
    lateinit var refreshLayout: SwipeRefreshLayout
    @JvmField
    var role: MyRolesBean.Data? = null

    @JvmField
    var userName = ""
    @JvmField
    var photoUrl = ""

    lateinit var rightTopView: ImageView

    lateinit var waitDlgHelper: WaitDialogHelper

    /**
     * Locks cropping to a square 600 by 600 output. The settings go onto photoHelper before super
     * shows the dialog, and final stops subclasses from replacing them.
     */
    final override fun showPhotoDialog() {
        photoHelper.apply {
            cropEnabled = true
            aspectX = 1
            aspectY = 1
            scaleUp = true
            outputX = 600
            outputY = 600
        }
        super.showPhotoDialog()
    }

    override fun onUrlReceived(url: String) {
        photoUrl = url
    }

    abstract fun initData()

    abstract fun refreshUserInfo()

    abstract fun onRoleUpdated()

    abstract fun showAuthenticationState()

    /**
     * Only the first returned role is used. An empty or missing list leaves role null and resets
     * both strings to empty. refreshUserInfo runs only on success, and onFinished stops the
     * spinner either way.
     */
    fun loadRoleData() {
        ApiConfig.apiService.getMyRoles(RegisterCodeParam2(coachId)).enqueue(object : BaseCallback<MyRolesBean>() {
            override fun onSuccess(result: HttpResult) {
                result as MyRolesBean
                role = result.datas?.firstOrNull()
                userName = role?.userdata?.name ?: ""
                photoUrl = role?.userdata?.photoUrl ?: ""
                refreshUserInfo()
            }

            override fun onFinished(success: Boolean, hasData: Boolean) {
                refreshLayout.setRefreshing(false)
            }
        })
    }

    /**
     * onFinished dismisses the wait dialog on success and on failure. On success,
     * ActivityTaskRunnable(5, this) is posted to the main handler 200 ms later.
     */
    fun updateRoleData() {
        waitDlgHelper.show(R.string.update_data, false)
        ApiConfig.apiService.updateRoleData(UpdateRoleDataParam(coachId, photoUrl))
            .enqueue(object : BaseCallback<HttpResult>() {
                override fun onSuccess(result: HttpResult) {
                    MainHandler.getHandler().postDelayed(ActivityTaskRunnable(5, this@ModifyCoachInfoActivity), 200L)
                }

                override fun onFinished(success: Boolean, hasData: Boolean) {
                    waitDlgHelper.dismiss()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData runs before any lateinit view field below is assigned, so it must not touch
        // them.
        coachId = stringParam
        initData()
        getTitleAreaByRes(R.string.modify_coach_info).apply {
            // The !! throws if the title area has no refresh layout.
            this@ModifyCoachInfoActivity.refreshLayout = refreshLayout!!
            this@ModifyCoachInfoActivity.refreshLayout.setOnRefreshListener(ActionCallback(5, this@ModifyCoachInfoActivity))
            rightTopView = topLayout.rightImageView
        }
        rightTopView.setImageResource(R.drawable.icon_more_black)
        rightTopView.setOnClickListener(ActionClickListener(14, this@ModifyCoachInfoActivity))
        authenticationView = findViewById(R.id.go_to_authentication)
        authenticationView.setOnClickListener(DispatchClickListener(2, this@ModifyCoachInfoActivity))
        waitDlgHelper = WaitDialogHelper(this)
    }
}
