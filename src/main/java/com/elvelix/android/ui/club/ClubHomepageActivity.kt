/*
 * Club homepage: a header with logo, name, type, region and medal counts sits above five tabbed
 * pages in a ViewPager2. onCreate passes the club id from the launch parameter to four page
 * fragments, then sets up pull-to-refresh, insets, tabs and the pager, and starts one delayed
 * refresh. refreshData requests the club record to fill the header and the base-info fragment, and
 * in parallel reloads only the page now shown. The tab strip and the pager keep each other in step
 * through the shared currentPosition, so neither re-triggers the other.
 */
package com.elvelix.android.ui.club

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import app.api.BaseCallback
import app.ui.base.BaseActivity
import app.club.ClubBaseInfoFragment
import app.club.ClubMedalsFragment
import app.club.CoachFragment
import app.club.CompetitionFragment
import app.club.MedalsLoadCallback
import app.club.RefereeListFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.R
import com.elvelix.android.bean.DelegationDataBean
import com.elvelix.android.bean.GetDelegationParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.top_area.TopGradientAreaLayout
import com.elvelix.android.widget.view_pager.CoordinatorView
import com.elvelix.android.widget.view_pager.SwipeRefreshCoordinator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import follow.FollowButton
import app.ui.AppUtils
import app.display.Dimens
import app.ui.TabHeaderBuilder
import app.display.ViewUtils

class ClubHomepageActivity : BaseActivity() {
    companion object {
        /**
         * Index of the base-info page; indices 1 to 4 appear as literals in refreshData and the
         * adapter, so reordering tabs means changing the tab list, refreshData and the adapter
         * together.
         */
        const val DEFAULT_POSITION = 0
    }

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    /**
     * Last index selected by tab or swipe; each listener updates it before acting, so the
     * follow-up event from the other side sees no change and stops.
     */
    var currentPosition = 0
    var clubId = ""
    lateinit var topLayout: TopGradientAreaLayout
    lateinit var followHelper: FollowButton

    /**
     * Created once with the activity, or the pages the pager restored after recreation; the
     * adapter returns these same instances, which lets refreshData call into them directly.
     */
    val baseInfoFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? ClubBaseInfoFragment ?: ClubBaseInfoFragment() }
    val medalFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? ClubMedalsFragment ?: ClubMedalsFragment() }
    val coachFragment by lazy { supportFragmentManager.findFragmentByTag("f2") as? CoachFragment ?: CoachFragment() }
    val refereeFragment by lazy { supportFragmentManager.findFragmentByTag("f3") as? RefereeListFragment ?: RefereeListFragment() }
    val teamFragment by lazy { supportFragmentManager.findFragmentByTag("f4") as? CompetitionFragment ?: CompetitionFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each fragment receives the club id under its own property name before the pager can
        // create it; baseInfoFragment instead gets the full club record later, from refreshData.
        clubId = getStringParam()
        medalFragment.clubId = clubId
        coachFragment.clubCode = clubId
        refereeFragment.searchKey = clubId
        teamFragment.clubCode = clubId

        setContentView(R.layout.activity_club_homepage)

        refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener { refreshData() }
        }
        val mainView = findViewById<CoordinatorView>(R.id.coordinator_view)
        val appBar = findViewById<AppBarLayout>(R.id.appbar_layout)
        // The coordinator is given the refresh layout, coordinator view and app bar together; its
        // instance is not kept.
        SwipeRefreshCoordinator(refreshLayout, mainView, appBar)
        topLayout = findViewById<TopGradientAreaLayout>(R.id.top_area).apply {
            setActivityBack(this@ClubHomepageActivity)
        }
        val topBgView = findViewById<View>(R.id.top_bg)

        // Example: with a 24 px top inset and 48 dp converting to 144 px, topHeight is 168 px,
        // used both as the background's minimum height and as the bar's height, while the refresh
        // indicator and the padding view shift by the raw 24 px.
        setInsetsListener { top, bottom ->
            val contentHeight = Dimens.dpToPx(48F) //top area content height
            val topHeight = top + contentHeight
            refreshLayout.setRefreshOffset(top)
            ViewUtils.setPaddingTop(topBgView, top)
            topBgView.minimumHeight = topHeight
            ViewUtils.setHeight(topLayout, topHeight)
            ViewUtils.setPaddingTop(topLayout.setPaddingTopView, top)

            ViewUtils.setPaddingBottom(refreshLayout, bottom)
        }

        tabLayout = findViewById(R.id.tab_layout)
        val tabHeaderBuilder = TabHeaderBuilder(tabLayout).apply {
            addTab(R.string.base_info)
            addTab(R.string.medal_table)
            addTab(R.string.coach1)
            addTab(R.string.referee1)
            addTab(R.string.team_game)
        }
        TabHeaderBuilder.bindTabSelection(tabHeaderBuilder) { _, position ->
            if (currentPosition != position) {
                currentPosition = position
                viewPager.setCurrentItem(position)
            }
        }

        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val adapter = TabPagerAdapter(this)
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentPosition != position) {
                    currentPosition = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })
        followHelper = FollowButton(this, clubId, "3")

        // The spinner is switched on by hand because setting isRefreshing does not call the
        // OnRefreshListener, so refreshData is called directly.
        runDelayed {
            refreshLayout.isRefreshing = true
            refreshData()
        }
    }

    /**
     * Called by pull-to-refresh and by the startup load. It does not wait for the club request
     * before reloading the current page; pages not on screen keep their earlier data.
     */
    fun refreshData() {
        ApiConfig.apiService.getDelegationData(GetDelegationParam(clubId)).enqueue(object : BaseCallback<DelegationDataBean>() {
            override fun onFinished(success: Boolean, cache: Boolean) {
                // Only the club request clears the spinner; the page reloads started below never
                // touch it.
                refreshLayout.isRefreshing = false
            }

            override fun onSuccess(t: HttpResult) {
                if (isDestroyed) return
                t as DelegationDataBean
                val data = t.datas
                // With null datas the header keeps whatever it showed before.
                if (data != null) {
                    Glide.with(this@ClubHomepageActivity).load(ApiConfig.resolveUrl(data.logoUrl))
                        .centerCrop()
                        .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                        .placeholder(R.drawable.icon_club_default_big)
                        .into(findViewById<ImageView>(R.id.avatar))

                    val nameView = findViewById<TextView>(R.id.name)
                    // The bind icon suffix is added only when authstatus is exactly "1".
                    AppUtils.setTextWithClickableSuffix(
                        nameView,
                        data.delegationName?.trim(),
                        data.authstatus == "1",
                        R.drawable.icon_club_bind
                    )

                    topLayout.titleView?.text = data.delegationName

                    val typeArea = findViewById<TextView>(R.id.type_area)
                    typeArea.setText("${AppUtils.getClubTypeName(data.regType)}/${AppUtils.joinNullSafe(data.regionname, data.cityname)}")
                    // Each medal count shows "0" when medaldata or that count is null.
                    findViewById<TextView>(R.id.gold_medal_count).setText(data.medaldata?.goldcnt?.toString() ?: "0")
                    findViewById<TextView>(R.id.silver_medal_count).setText(data.medaldata?.silvercnt?.toString() ?: "0")
                    findViewById<TextView>(R.id.bronze_medal_count).setText(data.medaldata?.bronzecnt?.toString() ?: "0")
                    // Only "1" marks the club as followed; any other value, including null, clears
                    // it before the icon is redrawn.
                    followHelper.isFollowed = data.followed == "1"
                    followHelper.updateIcon()

                    // Base info is refreshed here from the same record, which is why position 0
                    // needs no extra call below.
                    baseInfoFragment.clubData = data
                    baseInfoFragment.refreshData()
                }
            }
        })
        // Example: if the coach tab (item 2) is visible, the coach list restarts at page 1 while
        // the club request is still in flight.
        when (viewPager.currentItem) {
            DEFAULT_POSITION -> {
            }

            1 -> {
                ApiConfig.apiService.getDelegationMedalData(GetDelegationParam(medalFragment.clubId)).enqueue(MedalsLoadCallback(medalFragment))
            }

            2 -> {
                // Page is reset to 1 before loading so the refresh starts from the first page.
                coachFragment.page = 1
                coachFragment.loadCoaches()
            }

            3 -> {
                refereeFragment.page = 1
                refereeFragment.loadReferees()
            }

            4 -> {
                teamFragment.reload()
            }

        }
    }

    /**
     * createFragment returns the activity's long-lived fragment fields rather than new instances;
     * any position outside 0 to 4 falls back to base info.
     */
    inner class TabPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Has to match the five tabs added in onCreate, or tabs and pages fall out of step.
         */
        override fun getItemCount(): Int = 5
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                DEFAULT_POSITION -> baseInfoFragment
                1 -> medalFragment
                2 -> coachFragment
                3 -> refereeFragment
                4 -> teamFragment
                else -> baseInfoFragment
            }
        }
    }
}
