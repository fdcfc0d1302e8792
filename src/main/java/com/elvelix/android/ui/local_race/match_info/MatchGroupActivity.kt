/*
 * Shows a group-stage match as swipeable fragment pages. There are three pages, or two when the
 * match type is "2", and each page gets the match id from the launching intent. Tabs and the
 * ViewPager2 follow each other in both directions through currentTab: tapping a tab moves the
 * pager, and swiping selects the tab. The tab count and the adapter's item count must apply the
 * same matchType test so every tab has a page.
 */
package com.elvelix.android.ui.local_race.match_info

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.avatar.BaseActivity
import app.display.IntentParams
import app.display.TabHelper
import app.match.rank.MatchGroupDataFragment
import app.match.rank.MatchRankFragment
import app.match.rank.MatchRoundFragment
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import com.google.android.material.tabs.TabLayout

/**
 * 小组赛详情页面
 */
class MatchGroupActivity : BaseActivity() {

    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, which is the position by
     * default. After the activity is recreated, the restored fragment is therefore reused instead
     * of a new, unattached instance getting the match id.
     */
    private val personFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? MatchGroupDataFragment ?: MatchGroupDataFragment() } //参赛人员名单
    private val rankFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? MatchRankFragment ?: MatchRankFragment() } //组序
    private val scoreFragment by lazy { supportFragmentManager.findFragmentByTag("f2") as? MatchRoundFragment ?: MatchRoundFragment() } //对阵积分榜

    private var currentTab: Int = 0
    private var matchId = ""
    private var matchType = ""
    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_group)
        val params: IntentParams = getIntentParams()
        matchId = params.stringParam1
        matchType = params.stringParam2
        personFragment.matchId = matchId
        rankFragment.matchId = matchId
        scoreFragment.matchId = matchId
        val topLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topLayout.setActivityBack(this)
        topLayout.setTitle(R.string.group_match)
        setupInsets(null, topLayout, topLayout, findViewById(R.id.activity_layout))

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val tabHelper = TabHelper(tabLayout)
        tabHelper.addTab(R.string.group_match_person)
        tabHelper.addTab(R.string.group_match_rank)
        // This must agree with getItemCount: for matchType "2" both leave out the third page, so
        // tab positions 0 and 1 map onto pages 0 and 1.
        if (matchType != "2") {
            tabHelper.addTab(R.string.group_match_score)
        }
        TabHelper.bindTabSelection(tabHelper) { _, position ->
            if (currentTab != position) {
                // currentTab is updated before the pager moves, so the onPageSelected call that
                // follows sees an equal position and does not select the tab again.
                currentTab = position
                viewPager.currentItem = position
            }
        }
        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = MatchGroupPagerAdapter(this)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentTab != position) {
                    // This mirrors the tab listener: storing the position first makes the tab
                    // callback see no change, so it does not set the pager item back.
                    currentTab = position
                    val tabItem = tabLayout.getTabAt(position)
                    tabLayout.selectTab(tabItem, true)
                }
            }
        })
    }

    inner class MatchGroupPagerAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return if (matchType == "2") 2 else 3
        }
        override fun createFragment(position: Int): Fragment {
            // getItemCount never exceeds 3, so positions are always 0 to 2 and the else branch
            // only completes the when expression.
            return when (position) {
                0 -> personFragment
                1 -> rankFragment
                2 -> scoreFragment
                else -> personFragment
            }
        }
    }
}
