/*
 * Base of "my coach info" (CoachInfoActivity) on the role info base: the subclass sets its layout
 * (setupContentView), shows the loaded role (refreshInfo) and opens the verify screen
 * (openVerifyActivity). loadInfo (and loadCoachInfo, the verify line's reload) fetches the role
 * again; openCoachInfo is the verify line's "go to authentication".
 */
package app.roles

import app.roleinfo.BaseRoleInfoActivity
import com.elvelix.android.R

abstract class CoachInfoBaseActivity : BaseRoleInfoActivity() {
    abstract fun setupContentView()

    abstract fun refreshInfo()

    abstract fun openVerifyActivity()

    final override fun setupLayout() = setupContentView()

    override fun titleRes() = R.string.coach_info

    final override fun onRoleLoaded() = refreshInfo()

    fun loadInfo() = loadRole()

    fun loadCoachInfo() = loadInfo()

    fun openCoachInfo() = openVerifyActivity()
}
