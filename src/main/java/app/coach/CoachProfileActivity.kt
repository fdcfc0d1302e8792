/*
 * Base screen for editing a coach's profile, keyed by a phone number read in onCreate. onCreate
 * wires pull-to-refresh, a top-right menu icon and an authentication button to shared listener
 * classes, then creates the wait-dialog helper. loadRoles fetches roles for the phone number,
 * keeps the first and hands its name and photo to the subclass through refreshProfile.
 * updateRoleData sends the phone number with the current photoUrl, which image uploads replace.
 */
package app.coach

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.ViewActionRunnable
import app.switchanim.WaitDialogHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.order.MultiClickListener
import app.display.MainHandler
import app.avatar.AvatarEditActivity
import com.elvelix.android.R
import com.elvelix.android.bean.MyRolesBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.bean.UpdateRoleDataParam
import com.elvelix.android.http.HttpResult
import app.ui.common.DialogUtils

abstract class CoachProfileActivity : AvatarEditActivity() {
    var phoneNumber: String = ""
    var userName: String = ""
    var photoUrl: String = ""
    var roleData: MyRolesBean.Data? = null

    abstract fun bindViews()
    abstract fun initData()
    abstract fun loadData()
    abstract fun refreshProfile()

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var rightTopView: ImageView
    lateinit var authenticationButton: View

    fun loadRoles() {
        ApiConfig.apiService.getMyRoles(RegisterCodeParam2(phoneNumber)).enqueue(object : BaseCallback<MyRolesBean>() {
            override fun onFinished(first: Boolean, second: Boolean) {
                refreshLayout.setRefreshing(false)
            }

            override fun onSuccess(result: HttpResult) {
                result as MyRolesBean
                // A null or empty list gives a null roleData, so userName and photoUrl reset to
                // empty strings rather than keeping earlier values.
                roleData = result.datas?.firstOrNull()
                userName = roleData?.userdata?.name ?: ""
                photoUrl = roleData?.userdata?.photoUrl ?: ""

                refreshProfile()
            }
        })
    }

    /**
     * The photoUrl sent is whichever came last: an uploaded image, the one loaded by loadRoles, or
     * the empty default.
     */
    fun updateRoleData() {
        waitDlgHelper.show(R.string.update_data, false)
        ApiConfig.apiService.updateRoleData(UpdateRoleDataParam(phoneNumber, photoUrl)).enqueue(object : BaseCallback<HttpResult>() {
            override fun onFinished(first: Boolean, second: Boolean) {
                waitDlgHelper.dismiss()
            }

            override fun onSuccess(result: HttpResult) {
                // Like RegisterCodeCallback, success posts its action with a 200 ms delay instead
                // of running it at once.
                MainHandler.handler.postDelayed(ViewActionRunnable(18, this@CoachProfileActivity), 200)
            }
        })
    }

    /**
     * Assigned only at the end of onCreate; updateRoleData or RegisterCodeAction used earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var waitDlgHelper: WaitDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before initData so the subclass and every later request see the phone number.
        phoneNumber = getStringParam()
        initData()

        val topViews = getTopArea(R.string.modify_coach_info)
        // The non-null assertion throws if the top area has no refresh layout, so subclass layouts
        // must provide one.
        this.refreshLayout = topViews.refreshLayout!!
        this.refreshLayout.setOnRefreshListener { loadData() }
        rightTopView = topViews.topLayout.rightImageView
        rightTopView.setImageResource(R.drawable.icon_more_black)
        rightTopView.setOnClickListener {
            DialogUtils.showItemsDialog(this, arrayOf(getString(R.string.del)), RegisterCodeAction(this))
        }
        authenticationButton = findViewById(R.id.go_to_authentication)
        authenticationButton.setOnClickListener(
            MultiClickListener(
                3,
                this
            )
        )

        this.waitDlgHelper = WaitDialogHelper(this)
    }

    /**
     * Only stores the URL; the server receives it when updateRoleData next runs.
     */
    override fun onUrlReceived(url: String) {
        photoUrl = url
    }

    /**
     * Final, so every subclass gets the same 1:1 crop scaled to 600 by 600; the settings must be
     * in place before the base picker opens.
     */
    final override fun showPhotoDialog() {
        val photoHelper = this.photoHelper
        photoHelper.crop = true
        photoHelper.aspectX = 1
        photoHelper.aspectY = 1
        photoHelper.scale = true
        photoHelper.outputWidth = 600
        photoHelper.outputHeight = 600
        super.showPhotoDialog()
    }
}
