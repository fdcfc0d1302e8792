/*
 * Shows a referee's profile page for the user id passed in as stringParam. Pull-to-refresh and a
 * delayed first load both call loadUserData, which sends one asynchronous request, fills the
 * header views and the follow state from the result, and passes the data to the base-info page. A
 * TabLayout and a two-page ViewPager2 are kept in step through the shared currentTab index. The
 * page fragments are looked up by the "f0"/"f1" tags that FragmentStateAdapter gives by position,
 * so after recreation the adapter and loadUserData reuse the restored instances.
 */
package com.elvelix.android.ui.referee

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
import app.display.TabHelper
import app.display.Dimens
import app.display.ViewUtils
import app.display.setOptionalText
import app.display.setTextWithArrow
import app.display.swordIconRes
import app.display.swordLabel
import app.follow.FollowHelper
import referee.BaseInfoFragment
import referee.UpdatesFragment
import app.display.sexLabel

/**
 * 裁判主页
 */
class RefereeHomepageActivity : BaseActivity() {

    companion object {
        /**
         * Tab and page index selected at start; it matches ViewPager2's default current item of 0.
         */
        const val defaultPosition = 0
    }

    override fun usesLightStatusBar() = false

    /**
     * Set from stringParam in onCreate and used as the user id for every base-data request and for
     * FollowHelper.
     */
    private var userId = ""

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var topLayout: TopGradientAreaLayout

    private lateinit var tabLayout: TabLayout
    /**
     * Last index applied by either the tab listener or the page callback; both compare against it
     * first, so a tab click that moves the pager does not select the tab again, and the reverse.
     */
    private var currentTab = defaultPosition

    private lateinit var viewPager: ViewPager2
    /**
     * Lazy, so the adapter and loadUserData share one instance: the restored fragment if the
     * manager already holds tag "f0", otherwise a new one.
     */
    private val baseInfoFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? BaseInfoFragment ?: BaseInfoFragment() }
    private val updatesFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? UpdatesFragment ?: UpdatesFragment() }

    private lateinit var followHelper: FollowHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userId = stringParam

        setContentView(R.layout.activity_referee_homepage)

        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener {
            loadUserData()
        }

        val refreshOnTouchCoordinator = findViewById<CoordinatorView>(R.id.coordinator_view)
        val appBar = findViewById<AppBarLayout>(R.id.appbar_layout)
        RefreshTouchCoordinator(refreshLayout, refreshOnTouchCoordinator, appBar)

        topLayout = findViewById(R.id.top_area)
        topLayout.setActivityBack(this)

        val topBg = findViewById<View>(R.id.top_bg)
        // Example: if topInset is 24 and dpToPx(48f) returns 96, the top background and top area
        // get height 120, each padded 24 at the top.
        addInsetsListener { topInset, bottomInset ->
            val topBgHeightOffset = Dimens.dpToPx(48f)
            val topBgHeight = topInset + topBgHeightOffset
            setRefreshProgressOffset(refreshLayout, topInset)

            ViewUtils.setPaddingTop(topBg, topInset)
            topBg.minimumHeight = topBgHeight
            ViewUtils.setHeight(topLayout, topBgHeight)
            ViewUtils.setPaddingTop(topLayout.setPaddingTopView, topInset)

            ViewUtils.setPaddingBottom(refreshLayout, bottomInset)
        }

        tabLayout = findViewById(R.id.tab_layout)
        val tabHelper = TabHelper(tabLayout)
        tabHelper.addTab(R.string.base_info)
        tabHelper.addTab(R.string.updates)
        // Moves the pager only when the index differs from currentTab, which also ignores the echo
        // from onPageSelected.
        tabHelper.setOnTabSelected { _, position ->
            if (currentTab != position) {
                currentTab = position
                viewPager.currentItem = currentTab
            }
        }

        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = RefereePagerAdapter(this)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                if (currentTab != position) {
                    currentTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(currentTab), true)
                }
            }
        })

        // Uses the same "2" literal that loadUserData sends in GetUserBaseDataParam.
        followHelper = FollowHelper(this, userId, "2")

        // Shows the spinner before the first fetch, as a pull would; onFinished clears it.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadUserData()
        }
    }

    /**
     * The request is asynchronous. onSuccess changes views only when datas is non-null, and
     * onFinished clears the spinner in every case. The updates page is refreshed right away and
     * does not wait for the response.
     */
    fun loadUserData() {
        val param = GetUserBaseDataParam(userId, "2")
        ApiConfig.apiService.getUserBaseData(param).enqueue(object : BaseCallback<UserBaseDataBean>() {

            override fun onSuccess(result: HttpResult) {
                val data = (result as UserBaseDataBean).datas
                if (data != null) {
                    val avatarUrl = ApiConfig.resolveUrl(data.photoUrl)
                    val iconResId = swordIconRes(data.mainSword)
                    val avatarView = findViewById<SimpleDraweeView>(R.id.avatar)
                    avatarView.setImageURI(avatarUrl)
                    // A result of 0 is not a valid resource id, so the placeholder stays as it
                    // was.
                    if (iconResId != 0) {
                        avatarView.hierarchy.setPlaceholderImage(iconResId)
                    }

                    val authTagId = R.drawable.icon_coach_bind
                    val nameView = findViewById<TextView>(R.id.name)
                    // The tag icon shown is tied to authstatus being exactly "1".
                    nameView.setTextWithArrow(data.name?.trim(), data.authstatus == "1", authTagId)

                    topLayout.titleView?.text = data.name

                    // Parts are joined with "/" only when the text so far is non-blank and does
                    // not already end in "/". With a blank sex label, age 0 and a type label "T",
                    // the result is just "T", with no leading slash.
                    val sexAgeTypeStr = buildString {
                        append(sexLabel(data.sex))
                        if (data.age > 0) {
                            if (!isBlank() && !endsWith("/")) {
                                append("/")
                            }
                            append(DreamApp.getFormattedString(R.string.age, data.age))
                        }
                        val typeStr = swordLabel(data.mainSword)
                        if (!typeStr.isBlank()) {
                            if (!isBlank() && !endsWith("/")) {
                                append("/")
                            }
                            append(typeStr)
                        }
                    }
                    findViewById<TextView>(R.id.sex_age_type).text = sexAgeTypeStr

                    val workAddrView = findViewById<TextView>(R.id.work_addr)
                    workAddrView.setOptionalText(data.delegationName)

                    // Any value other than "1", null included, counts as not followed.
                    followHelper.followed = data.followed == "1"
                    followHelper.refreshIcon()

                    // Only the base-info page gets the data here; the updates page refreshes
                    // itself below.
                    baseInfoFragment.personData = data
                    baseInfoFragment.refresh()
                }
            }

            override fun onFinished(showErrors: Boolean, useResultMessage: Boolean) {
                refreshLayout.isRefreshing = false
            }
        })
        // Index 1 is the updates page, so it is refreshed only while it is on screen.
        if (viewPager.currentItem == 1) {
            updatesFragment.refresh()
        }
    }

    inner class RefereePagerAdapter(
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {

        /**
         * Page positions must match the tab order added in onCreate: 0 is base info and 1 is
         * updates.
         */
        override fun getItemCount() = 2

        /**
         * Returns the shared lazy instances instead of new ones, so the fragments loadUserData
         * refreshes are the ones the pager shows.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 1) {
                updatesFragment
            } else {
                baseInfoFragment
            }
        }
    }
}
