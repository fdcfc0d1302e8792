/*
 * Base of the "my coach info" and "my referee info" screens: one role (coach or referee) of the
 * signed-in user, given by its register code (the screen's parameter, kept as userId and roleCode).
 * The role is loaded with getmyroles for that code into roleData (with its name and photo), then
 * shown by the subclass (onRoleLoaded). The title bar's "more" icon offers deleting the role
 * (ActionClickListener kind 14, DeleteRoleListener); a pull refreshes (onRefresh). verifyLayout is
 * the line that tells the role's verification state.
 */
package app.roleinfo

import android.os.Bundle
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.AvatarEditActivity
import app.firstpage.ActionClickListener
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.bean.MyRolesBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.http.HttpResult

abstract class BaseRoleInfoActivity : AvatarEditActivity(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /** The role's register code; the homepage entries open it (ActionClickListener 16, 17). */
    @JvmField
    var userId = ""
    /** The same code, as the re-verify entries hand it to the verify screens (DispatchClickListener 4, 6). */
    @JvmField
    var roleCode = ""
    @JvmField
    var roleData: MyRolesBean.Data? = null
    var userName = ""
    var avatarUrl = ""

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var verifyLayout: TextView
    lateinit var waitDlgHelper: WaitDialogHelper

    /** Sets the screen's layout; it holds the title bar, refresh layout and verify_layout. */
    abstract fun setupLayout()

    abstract fun titleRes(): Int

    /** Shows roleData after each load. */
    abstract fun onRoleLoaded()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = stringParam
        roleCode = userId
        setupLayout()
        val top = getTitleAreaByRes(titleRes())
        refreshLayout = top.refreshLayout!!
        refreshLayout.setOnRefreshListener(this)
        top.topArea.rightImageView.setImageResource(R.drawable.icon_more_black)
        top.topArea.rightImageView.setOnClickListener(ActionClickListener(14, this))
        verifyLayout = findViewById(R.id.verify_layout)
        waitDlgHelper = WaitDialogHelper(this)
    }

    fun loadRole() {
        ApiConfig.apiService.getMyRoles(RegisterCodeParam2(roleCode)).enqueue(object : BaseCallback<MyRolesBean>() {
            override fun onSuccess(httpResult: HttpResult) {
                roleData = (httpResult as MyRolesBean).datas?.firstOrNull() ?: return
                userName = roleData?.userdata?.name ?: ""
                avatarUrl = roleData?.userdata?.photoUrl ?: ""
                onRoleLoaded()
            }

            override fun onFinished(success: Boolean, networkError: Boolean) {
                refreshLayout.isRefreshing = false
            }
        })
    }
}
