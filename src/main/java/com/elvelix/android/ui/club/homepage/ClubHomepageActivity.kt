/*
 * Shows a club's homepage: a header with logo, name, type and region, medal counts and follow
 * state, above six tabbed pages in a ViewPager2. onCreate passes the club id into the page
 * fragments, then wires pull-to-refresh, insets, tabs and the pager, and triggers refreshData
 * after a delay. refreshData loads the header from getDelegationData and reloads only the page
 * currently shown. The tab bar and the pager stay in step through currentTab. The lazy page
 * properties are the same instances the adapter returns, so values set on them reach the visible
 * fragments.
 */
package com.elvelix.android.ui.club.homepage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.bean.DelegationDataBean
import com.elvelix.android.bean.GetDelegationParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.top_area.TopGradientAreaLayout
import com.elvelix.android.widget.view_pager.CoordinatorView
import com.elvelix.android.widget.view_pager.RefreshTouchCoordinator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.club.ClubCompetitionFragment
import app.club.ClubInfoFragment
import app.club.ClubMatchFragment
import app.club.ClubMedalsFragment
import app.club.ClubRefereeFragment
import app.club.CoachListFragment
import app.club.MedalsCallback
import app.display.Dimens
import app.display.TabHelper
import app.display.ViewUtils
import app.display.clubTypeText
import app.display.concatNullable
import app.display.setTextWithArrow
import app.follow.FollowHelper

class ClubHomepageActivity : BaseActivity() {

    /**
     * Last selected index, shared by the tab and pager listeners. Each listener updates the other
     * only when the index differs, which stops the two from calling each other in a loop.
     */
    var currentTab: Int = defaultTab
    var clubId: String = ""
    lateinit var followHelper: FollowHelper
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout
    lateinit var topLayout: TopGradientAreaLayout

    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, which is the position here.
     * After recreation these lookups therefore return the restored fragment instead of building a
     * second one. This only works once super.onCreate has restored the fragment manager.
     */
    val competitionPage by lazy { supportFragmentManager.findFragmentByTag("f0") as? ClubMatchFragment ?: ClubMatchFragment() }
    val baseInfoPage by lazy { supportFragmentManager.findFragmentByTag("f1") as? ClubInfoFragment ?: ClubInfoFragment() }
    val medalTablePage by lazy { supportFragmentManager.findFragmentByTag("f2") as? ClubMedalsFragment ?: ClubMedalsFragment() }
    val coachPage by lazy { supportFragmentManager.findFragmentByTag("f3") as? CoachListFragment ?: CoachListFragment() }
    val refereePage by lazy { supportFragmentManager.findFragmentByTag("f4") as? ClubRefereeFragment ?: ClubRefereeFragment() }
    val teamGamePage by lazy { supportFragmentManager.findFragmentByTag("f5") as? ClubCompetitionFragment ?: ClubCompetitionFragment() }

    override fun usesLightStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The club id is pushed into the pages before the adapter exists, and this first access
        // also creates each lazy page. coachPage receives the id as keyword, and baseInfoPage is
        // left untouched here.
        clubId = stringParam
        // 传递参数
        competitionPage.clubId = clubId
        medalTablePage.clubId = clubId
        coachPage.keyword = clubId
        refereePage.clubId = clubId
        teamGamePage.clubId = clubId

        setContentView(R.layout.activity_club_homepage)

        // 下拉刷新
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener { refreshData() }
        val coordinatorView: CoordinatorView = findViewById(R.id.coordinator_view)
        val appbarLayout: AppBarLayout = findViewById(R.id.appbar_layout)
        // Built from the refresh layout, the coordinator view and the app bar; the instance is not
        // stored in a field.
        RefreshTouchCoordinator(refreshLayout, coordinatorView, appbarLayout)

        topLayout = findViewById(R.id.top_area) // 顶部标题
        topLayout.setActivityBack(this)
        val topBg: View = findViewById(R.id.top_bg)
        // Receives statusHeight and navMaxInset. The top bar is sized to barHeight, which is the
        // status height plus Dimens.dp(48f), and the refresh layout is padded at the bottom by
        // navMaxInset.
        addInsetsListener { statusHeight, navMaxInset ->
            val barHeight = statusHeight + Dimens.dp(48f)
            setRefreshProgressOffset(refreshLayout, statusHeight)
            ViewUtils.setPaddingTop(topBg, statusHeight)
            topBg.minimumHeight = barHeight
            ViewUtils.setHeight(topLayout, barHeight)
            ViewUtils.setPaddingTop(topLayout.setPaddingTopView, statusHeight)
            ViewUtils.setPaddingBottom(refreshLayout, navMaxInset)
        }
        // 顶部tab
        tabLayout = findViewById(R.id.tab_layout)
        // Tabs are added in the same order as adapter positions 0 to 5, so a tab index always
        // equals a pager index.
        val tabHelper = TabHelper(tabLayout)
        tabHelper.addTab(R.string.competition)
        tabHelper.addTab(R.string.base_info)
        tabHelper.addTab(R.string.medal_table)
        tabHelper.addTab(R.string.coach1)
        tabHelper.addTab(R.string.referee1)
        tabHelper.addTab(R.string.team_game)
        TabHelper.bindTabSelection(tabHelper) { _, position ->
            if (currentTab != position) {
                currentTab = position
                viewPager.currentItem = position
            }
        }
        // 滚动页面
        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // 设置 Fragment 适配器
        val pagerAdapter = ClubPagerAdapter(this)
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A swipe selects the matching tab. The tab listener then sees no change in
                // currentTab and leaves the pager alone.
                if (currentTab != position) {
                    currentTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })

        // FollowHelper gets the club id and the type code "3"; its followed flag is set later from
        // each header load.
        followHelper = FollowHelper(this, clubId, "3")
        // The spinner is switched on by hand because setting isRefreshing does not fire the
        // refresh listener, so refreshData is called directly.
        runDelayed {
            refreshLayout.isRefreshing = true
            refreshData()
        }
    }

    fun refreshData() {
        // 加载俱乐部信息
        var call = ApiConfig.apiService.getDelegationData(GetDelegationParam(clubId))
        call.enqueue(object : BaseCallback<DelegationDataBean>() {
            override fun onFinished(isSuccess: Boolean, showMessage: Boolean) {
                // Clears the spinner without checking isSuccess.
                refreshLayout.isRefreshing = false
            }

            override fun onSuccess(result: HttpResult) {
                // Casts the result to DelegationDataBean; when datas is null, no header view
                // changes.
                val bean = result as DelegationDataBean
                val datas = bean.datas
                if (datas != null) {
                    val logoUrl = ApiConfig.resolveUrl(datas.logoUrl)
                    val avatarView = findViewById<SimpleDraweeView>(R.id.avatar)
                    avatarView.setImageURI(logoUrl)
                    avatarView.hierarchy.setPlaceholderImage(R.drawable.icon_club_default_big)

                    // 俱乐部名称
                    val nameView = findViewById<TextView>(R.id.name)
                    // The trimmed name goes in together with whether authstatus equals "1" and the
                    // bind icon, while the toolbar title gets the untrimmed name.
                    nameView.setTextWithArrow(datas.delegationName?.trim(), datas.authstatus == "1", R.drawable.icon_club_bind)
                    topLayout.titleView?.text = datas.delegationName
                    // 类型/所在地区
                    val typeAreaView = findViewById<TextView>(R.id.type_area)
                    // The slash is added whatever clubTypeText and concatNullable return for the
                    // type and the region and city names.
                    val typeAreaText = datas.regType.clubTypeText() + "/" + concatNullable(datas.regionname, datas.cityname)
                    typeAreaView.text = typeAreaText
                    // 奖牌数量
                    val goldCount = datas.medaldata?.goldcnt ?: 0
                    findViewById<TextView>(R.id.gold_medal_count).text = goldCount.toString()
                    val silverCount = datas.medaldata?.silvercnt ?: 0
                    findViewById<TextView>(R.id.silver_medal_count).text = silverCount.toString()
                    val bronzeCount = datas.medaldata?.bronzecnt ?: 0
                    findViewById<TextView>(R.id.bronze_medal_count).text = bronzeCount.toString()
                    // 关注状态和逻辑
                    followHelper.followed = if (datas.followed == "1") true else false
                    followHelper.refreshIcon()
                    // 基础信息
                    baseInfoPage.delegationData = datas
                    baseInfoPage.refreshVenue()
                }
            }
        })

        // 当前 Tab 的刷新
        when (viewPager.currentItem) {
            0 -> {
                competitionPage.loadMatches(true)
            }
            1 -> {}
            2 -> {
                // medalTablePage.clubId was set equal to clubId in onCreate, and MedalsCallback is
                // handed the page to receive the reply.
                var call2 = ApiConfig.apiService.getDelegationMedalData(GetDelegationParam(medalTablePage.clubId))
                call2.enqueue(MedalsCallback(medalTablePage))
            }
            3 -> {
                // 刷新教练列表
                coachPage.pageIndex = 1
                coachPage.loadCoaches()
            }
            4 -> {
                // 刷新裁判列表
                refereePage.pageIndex = 1
                refereePage.loadData()
            }
            5 -> teamGamePage.refresh()
        }
    }

    /**
     * createFragment returns the activity's lazy instances, so the pager shows the objects
     * onCreate configured. getItemCount must stay equal to the six tabs, and the else branch is
     * never reached for positions 0 to 5.
     */
    inner class ClubPagerAdapter(active: FragmentActivity) : FragmentStateAdapter(active) {
        override fun getItemCount(): Int = 6

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> competitionPage
                1 -> baseInfoPage
                2 -> medalTablePage
                3 -> coachPage
                4 -> refereePage
                5 -> teamGamePage
                else -> competitionPage
            }
        }
    }

    companion object {
        /**
         * Starting value of currentTab, matching the pager's initial item 0.
         */
        const val defaultTab = 0
    }
}
