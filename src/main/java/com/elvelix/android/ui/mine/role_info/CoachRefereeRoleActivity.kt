/*
 * Shows the user's coach role and referee role as two rows and keeps them in step with the server.
 * loadRoles fetches the role list, picks the last coach entry (usertype "1") and the last referee
 * entry (usertype "2"), and stores them in coachData and refereeData. bindRoleView then draws each
 * row from its entry, or from the empty default when there is none. Row clicks read those two
 * fields, so they open the role from the last load. Role events raised elsewhere only set
 * needRefresh, and the reload waits for onResume.
 */
package com.elvelix.android.ui.mine.role_info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.coach.CallbackDispatcher
import app.display.swordIconRes
import app.model.AddRoleEvent
import app.model.DataChangedEvent
import app.model.DeleteRoleEvent
import app.model.VerifyRoleEvent
import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity
import com.elvelix.android.ui.mine.role_info.referee_info.RefereeInfoActivity
import com.elvelix.android.ui.mine.search_person.SearchCoachActivity
import com.elvelix.android.ui.mine.search_person.SearchRefereeActivity
import com.elvelix.android.R
import com.elvelix.android.bean.MyRolesBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.http.HttpResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CoachRefereeRoleActivity : BaseActivity() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var coachView: RoleItemViews
    private lateinit var refereeView: RoleItemViews

    /**
     * Any of the four role events sets this, and onResume clears it just before reloading, so
     * several events while this screen is hidden lead to one reload.
     */
    private var needRefresh = false

    /**
     * Entry bound to the coach row by the last successful load, or null when none was found; the
     * row click does nothing while it is null.
     */
    private var coachData: MyRolesBean.Data? = null
    private var refereeData: MyRolesBean.Data? = null

    /**
     * Holds the views of one role row, looked up once from the row layout so both rows share the
     * same binding code.
     */
    class RoleItemViews(layout: View) {
        val root: View = layout
        val icon: ImageView = layout.findViewById(R.id.person_icon)
        val name: TextView = layout.findViewById(R.id.person_name)
        val statusView: TextView = layout.findViewById(R.id.status_view)
        val arrowView: ImageView = layout.findViewById(R.id.arrow_view)
        val addView: TextView = layout.findViewById(R.id.add_view)

    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * A null entry resets the row to its default look and then shows the add button. Otherwise
         * the icon is the photo when the photo URL starts with "group", and the sword-based icon
         * in every other case; that icon is also the Glide placeholder. Referees take mainSword
         * and coaches teachingSword. The status label and arrow are shown and the add button is
         * hidden.
         */
        private fun bindRoleView(
            activity: CoachRefereeRoleActivity,
            item: RoleItemViews,
            data: MyRolesBean.Data?,
            isReferee: Boolean
        ) {
            val addView = item.addView
            if (data == null) {
                showDefaultRole(item, if (isReferee) R.string.referee else R.string.coach)
                addView.visibility = View.VISIBLE
                return
            }
            val userdata = data.userdata
            val sword = if (isReferee) userdata?.mainSword else userdata?.teachingSword
            val photoUrl = userdata?.photoUrl
            val defaultRes = swordIconRes(sword)
            val iconView = item.icon
            if (photoUrl != null && photoUrl.startsWith("group")) {
                (com.bumptech.glide.Glide.with(activity)
                    .load(ApiConfig.resolveUrl(photoUrl))
                    .centerCrop()).circleCrop()
                    .placeholder(defaultRes)
                    .into(iconView)
            } else {
                iconView.setImageResource(defaultRes)
            }
            val statusView = item.statusView
            statusView.visibility = View.VISIBLE
            // Statuses "0" to "3" each set their own text and color; a value not listed keeps
            // whatever text and color the label had before.
            val status = data.checkstatus
            statusView.visibility = View.VISIBLE
            // "4" hides the status label
            when (status) {
                "0" -> {
                    statusView.setTextColor(0xFF999CA0.toInt())
                    statusView.setText(R.string.no_certification)
                }
                "1" -> {
                    statusView.setTextColor(0xFF29AB97.toInt())
                    statusView.setText(R.string.verified)
                }
                "2" -> {
                    statusView.setTextColor(0xFFE88A10.toInt())
                    statusView.setText(R.string.under_review)
                }
                "3" -> {
                    statusView.setTextColor(0xFFE41B1B.toInt())
                    statusView.setText(R.string.rejected1)
                }
                "4" -> {
                    statusView.visibility = View.INVISIBLE
                }
            }
            item.arrowView.visibility = View.VISIBLE
            addView.visibility = View.GONE
        }

        /**
         * Resets a row to the neutral avatar and the role name, with status, arrow and add button
         * all hidden; bindRoleView shows the add button again itself when there is no entry.
         */
        private fun showDefaultRole(item: RoleItemViews, nameRes: Int) {
            item.icon.setImageResource(R.drawable.icon_avatar_60)
            item.name.setText(nameRes)
            item.statusView.visibility = View.GONE
            item.arrowView.visibility = View.GONE
            item.addView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the layout is set so events posted while this activity exists are
        // caught; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_coach_referee_role)

        val topAreaLayout = getTitleAreaByRes(R.string.coach_referee)
        refreshLayout = topAreaLayout.refreshLayout!!
        refreshLayout.setOnRefreshListener(CallbackDispatcher(17, this))
        coachView = RoleItemViews(refreshLayout.findViewById(R.id.coach))
        refereeView = RoleItemViews(refreshLayout.findViewById(R.id.referee))

        // Both rows start in the default look with no add button until the first load returns.
        showDefaultRole(coachView, R.string.coach)
        showDefaultRole(refereeView, R.string.referee)

        // Add opens the person search for that role; a bound role opens its info screen.
        coachView.addView.setOnClickListener { launchActivity(SearchCoachActivity::class.java) }
        // The regcode falls back to an empty string when the entry has none.
        coachView.root.setOnClickListener { coachData?.let { launchActivity(CoachInfoActivity::class.java, it.regcode ?: "") } }
        refereeView.addView.setOnClickListener { launchActivity(SearchRefereeActivity::class.java) }
        refereeView.root.setOnClickListener { refereeData?.let { launchActivity(RefereeInfoActivity::class.java, it.regcode ?: "") } }

        // The first load sets the spinner by hand, because setting isRefreshing does not call the
        // refresh listener.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadRoles()
        }
    }

    fun loadRoles() {
        ApiConfig.apiService.getMyRoles(RegisterCodeParam2("")).enqueue(object : BaseCallback<MyRolesBean>() {
            override fun onSuccess(result: HttpResult) {
                result as MyRolesBean
                val list = result.datas
                // A null list leaves both fields and both rows as they were. A non-null list, even
                // an empty one, clears both fields first, so a role that is gone shows as addable
                // again.
                if (list != null) {
                    coachData = null
                    refereeData = null
                    // usertype "1" is a coach role, "2" a referee role
                    for (item in list) {
                        // Entries without userdata are skipped; a later entry of the same type
                        // replaces an earlier one.
                        val userdata = item.userdata ?: continue
                        val usertype = userdata.usertype
                        if (usertype == "1") {
                            coachData = item
                        } else if (usertype == "2") {
                            refereeData = item
                        }
                    }
                    bindRoleView(this@CoachRefereeRoleActivity, coachView, coachData, false)
                    bindRoleView(this@CoachRefereeRoleActivity, refereeView, refereeData, true)
                }
            }

            // Clears the spinner on every outcome, because the success path never touches it.
            override fun onFinished(success: Boolean, hasData: Boolean) {
                refreshLayout.isRefreshing = false
            }
        })
    }

    /**
     * Like the three handlers below, this only marks the list as stale; nothing reloads until
     * onResume.
     */
    @Subscribe
    fun onAddRole(event: AddRoleEvent) {
        needRefresh = true
    }

    @Subscribe
    fun onDeleteRole(event: DeleteRoleEvent) {
        needRefresh = true
    }

    @Subscribe
    fun onModifyRole(event: DataChangedEvent) {
        needRefresh = true
    }

    @Subscribe
    fun onVerifyRole(event: VerifyRoleEvent) {
        needRefresh = true
    }

    override fun onResume() {
        super.onResume()
        // Reloads at most once per resume; the first load in onCreate does not depend on this
        // flag.
        if (needRefresh) {
            needRefresh = false
            loadRoles()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
