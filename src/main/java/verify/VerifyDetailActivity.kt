/*
 * Base of "my referee info" (RefereeInfoActivity) on the role info base: the subclass sets its
 * layout (initLayout), shows the loaded role (loadInfo) and opens the verify screen (openHomepage,
 * with registerCode and name). requestData fetches the role; a pull runs initData.
 */
package verify

import app.roleinfo.BaseRoleInfoActivity
import com.elvelix.android.R

abstract class VerifyDetailActivity : BaseRoleInfoActivity() {
    val registerCode: String
        get() = roleCode
    val name: String
        get() = userName

    abstract fun initLayout()

    abstract fun initData()

    abstract fun loadInfo()

    abstract fun openHomepage()

    final override fun setupLayout() = initLayout()

    override fun titleRes() = R.string.referee_info

    final override fun onRoleLoaded() = loadInfo()

    override fun onRefresh() = initData()

    fun requestData() = loadRole()
}
