/*
 * Builds a coach profile screen: a header filled from one user-data request, above a two-page
 * pager (base info, coaching results) kept in step with a tab bar. onCreate restores fragments
 * after recreation, wires pull-to-refresh, insets, tabs and pager, then starts a first load after
 * a delay. loadUserData serves both that first load and pull-to-refresh; on success it fills the
 * header, follow state, base-info fragment and room entry. currentPage is the shared guard that
 * stops the tab and pager callbacks from re-triggering each other.
 */
package com.elvelix.android.ui.coach

import app.ui.actions.ClickHandler
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import coach.CoachBaseInfoFragment
import coach.CoachScoreFragment
import coach.CoachUpdatesFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetUserBaseDataParam
import com.elvelix.android.bean.UserBaseDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.top_area.TopGradientAreaLayout
import com.elvelix.android.widget.view_pager.CoordinatorView
import com.elvelix.android.widget.view_pager.RefreshTouchCoordinator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.display.Dimens
import app.display.TabHelper
import app.display.coachGradeText
import app.display.ViewUtils
import app.display.setOptionalText
import app.display.setTextWithArrow
import app.display.swordIconRes
import app.display.swordLabel
import app.follow.FollowHelper
import app.display.sexLabel

/**
 * 教练详情页面 Activity
 * 显示教练的基本信息和执教成绩
 */
class CoachHomepageActivity : BaseActivity() {

    lateinit var followHelper: FollowHelper
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var topLayout: TopGradientAreaLayout
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2

    /**
     * Set from stringParam in onCreate and passed to the results fragment, the follow helper and
     * every user-data request.
     */
    var userId: String = ""
    @JvmField
    var roomId: String = ""
    /**
     * Holds the page last applied by either the tab or the pager callback, so each callback can
     * ignore the change it caused in the other.
     */
    var currentPage: Int = DEFAULT_PAGE

    /**
     * These instances are replaced by the restored ones in onCreate when state is saved, so later
     * calls reach the fragments actually shown.
     */
    var baseInfoFragment = CoachBaseInfoFragment()
    var coachingResultsFragment = CoachScoreFragment()
    val extraFragment = CoachUpdatesFragment()

    override fun usesLightStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default equals
        // the position, so "f0" and "f1" find the instances restored for pages 0 and 1.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentByTag("f0") as? CoachBaseInfoFragment)?.let { baseInfoFragment = it }
            (supportFragmentManager.findFragmentByTag("f1") as? CoachScoreFragment)?.let { coachingResultsFragment = it }
        }
        userId = stringParam
        // Set before the layout is inflated, so the results fragment has the coach id before it
        // can load.
        coachingResultsFragment.keyword = userId
        setContentView(R.layout.activity_coach_homepage)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener { loadUserData() }

        // 协调刷新布局与 AppBar
        val coordinatorView: CoordinatorView = findViewById(R.id.coordinator_view)
        val appBarLayout: AppBarLayout = findViewById(R.id.appbar_layout)
        // Built for its effect on the three views; the instance is not kept.
        RefreshTouchCoordinator(refreshLayout, coordinatorView, appBarLayout)

        topLayout = findViewById(R.id.top_area)
        topLayout.setActivityBack(this)
        val topBg = findViewById<View>(R.id.top_bg)
        addInsetsListener { statusHeight, navigationHeight ->
            val height = statusHeight + Dimens.dp(48f)
            setRefreshProgressOffset(refreshLayout, statusHeight)
            ViewUtils.setPaddingTop(topBg, statusHeight)
            topBg.minimumHeight = height
            ViewUtils.setHeight(topLayout, height)
            ViewUtils.setPaddingTop(topLayout.setPaddingTopView, statusHeight)
            // Keeps refreshable content above the navigation bar.
            ViewUtils.setPaddingBottom(refreshLayout, navigationHeight)
        }

        tabLayout = findViewById(R.id.tab_layout)
        val tabHelper = TabHelper(tabLayout)
        tabHelper.addTab(R.string.base_info)
        tabHelper.addTab(R.string.coaching_results)
        // currentPage is updated before moving the pager, so the pager's onPageSelected sees equal
        // values and does not select the tab again. viewPager is assigned below; this relies on
        // the listener running only after that.
        TabHelper.bindTabSelection(tabHelper) { _: TabLayout.Tab, position: Int ->
            if (currentPage != position) {
                currentPage = position
                viewPager.setCurrentItem(position)
            }
        }

        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val adapter = CoachPagerAdapter(this)
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentPage != position) {
                    currentPage = position
                    // Mirror of the tab listener for swipes, guarded the same way.
                    tabLayout.selectTab(tabLayout.getTabAt(position))
                }
            }
        })
        followHelper = FollowHelper(this, userId, "1")
        findViewById<View>(R.id.save_msg).setOnClickListener(ClickHandler(20, this))
        // Setting isRefreshing in code does not call the refresh listener, so loadUserData is
        // called here directly.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadUserData()
        }
    }

    /**
     * Adds "/" only between parts: nothing when the builder is blank (for example an empty sex
     * label) or already ends with "/". So "A" then "B" gives "A/B", while an empty start gives
     * just "B".
     */
    fun appendSeparator(sb: StringBuilder) {
        if (!sb.isBlank() && !sb.endsWith("/")) {
            sb.append("/")
        }
    }

    /**
     * 从服务器加载教练详情数据
     */
    fun loadUserData() {
        ApiConfig.apiService
            .getUserBaseData(GetUserBaseDataParam(userId, "1"))
            .enqueue(object : BaseCallback<UserBaseDataBean>() {
                // Stops the spinner started by runDelayed or by pull-to-refresh.
                override fun onFinished(showErrors: Boolean, useResultMessage: Boolean) {
                    refreshLayout.isRefreshing = false
                }

                override fun onSuccess(result: HttpResult) {
                    // Assumes the response is a UserBaseDataBean; any other type throws
                    // ClassCastException here.
                    val responseBean = result as UserBaseDataBean
                    val personData = responseBean.datas
                    // With no data, all header views keep whatever the previous load set.
                    if (personData != null) {
                        val photoUrl = ApiConfig.resolveUrl(personData.photoUrl)
                        val swordIcon = swordIconRes(personData.teachingSword)

                        // 头像
                        val avatarView: SimpleDraweeView = findViewById(R.id.avatar)
                        avatarView.setImageURI(photoUrl)
                        // The teaching-sword icon shows until the photo loads.
                        avatarView.hierarchy.setPlaceholderImage(swordIcon)

                        // 姓名
                        val nameView: TextView = findViewById(R.id.name)
                        // The name is trimmed, and the icon is added only when authstatus is "1".
                        setTextWithArrow(
                            nameView,
                            personData.name?.trim(),
                            personData.authstatus == "1",
                            R.drawable.icon_coach_bind
                        )
                        topLayout.titleView?.text = personData.name

                        // 个人基本信息
                        val sb = StringBuilder(sexLabel(personData.sex))
                        // Ages of zero or less are left out with their separator.
                        if (personData.age > 0) {
                            appendSeparator(sb)
                            sb.append(DreamApp.getFormattedString(R.string.age, personData.age))
                        }
                        val teachingSword = swordLabel(personData.teachingSword)
                        if (teachingSword.isNotBlank()) {
                            appendSeparator(sb)
                            sb.append(teachingSword)
                        }
                        // 教练等级
                        val coachGrade = coachGradeText(personData.gradeCert, personData.gradeStatus)
                        if (coachGrade.isNotBlank()) {
                            appendSeparator(sb)
                            sb.append(coachGrade)
                        }
                        val sexAge = findViewById<TextView>(R.id.sex_age_type)
                        // The result is sex, age, sword and grade joined by "/", with blank parts
                        // skipped.
                        sexAge.text = sb.toString()

                        // 工作单位
                        val workAddr: TextView = findViewById(R.id.work_addr)
                        workAddr.setOptionalText(personData.delegationName)

                        // 关注按钮
                        followHelper.followed = personData.followed == "1"
                        followHelper.refreshIcon()

                        // 个人基本信息标签页
                        baseInfoFragment.personData = personData
                        baseInfoFragment.refreshContent()

                        // 房间号为空时隐藏入口
                        roomId = personData.roomid ?: ""
                        findViewById<View>(R.id.save_msg_layout).visibility =
                            if (roomId.isBlank()) View.GONE else View.VISIBLE
                    }
                }
            })

        // 刷新当前活动标签页的数据
        when (viewPager.currentItem) {
            1 -> coachingResultsFragment.loadPage(true)
        }
    }

    /**
     * Inner, so it returns the activity's own fragment instances, including the restored ones.
     */
    inner class CoachPagerAdapter(activity: FragmentActivity) :
        FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 2

        /**
         * Returns the pre-built fields instead of new fragments, which keeps the references used
         * by loadUserData valid.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            1 -> coachingResultsFragment
            2 -> extraFragment
            else -> baseInfoFragment
        }
    }

    companion object {
        /**
         * Page 0 is the base-info tab, shown first.
         */
        const val DEFAULT_PAGE = 0
    }
}
