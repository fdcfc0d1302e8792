/*
 * Runs a people search screen with four tabs: all, athlete, coach and referee. Each tab is a
 * SearchUserFragment that the activity keeps in a field for its whole life and shows in a
 * ViewPager2. All four pages share one pull-to-refresh layout, one search-history data manager and
 * one filter panel, and onCreate wires these before the first load. currentTab keeps tab clicks
 * and page swipes in step, and either path ends in refreshCurrentFragment for the page now shown.
 * The filter panel's region button opens a province and city picker, whose result onActivityResult
 * writes back into the filter layout; the panel's confirm action reloads the current page.
 */
package com.elvelix.android.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.avatar.BaseActivity
import app.callback3.PostedTask
import app.ui.common.DialogUtils
import app.display.TabHelper
import app.firstpage.ActionClickListener
import app.athlete.listeners.ActivityTaskRunnable
import app.search3.SearchUserFragment
import app.search3.SearchUserRefreshListener
import app.store.PrefsStore
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity
import com.elvelix.android.widget.right_float_page.RightFloatPage
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import com.google.android.material.tabs.TabLayout

class SearchUserActivity: BaseActivity() {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    /**
     * The four pages are created with the activity and reused; the adapter hands these same
     * instances to ViewPager2 rather than building new ones.
     */
    val allFragment = SearchUserFragment()
    val athleteFragment = SearchUserFragment()
    val coachFragment = SearchUserFragment()
    val refereeFragment = SearchUserFragment()
    // The tab pages under the names the Java listeners read (PostedTask kind 6).
    @JvmField val firstPageFragment = allFragment
    @JvmField val secondPageFragment = athleteFragment
    @JvmField val thirdPageFragment = coachFragment
    @JvmField val fourthPageFragment = refereeFragment
    /**
     * This holds the index of the tab last acted on. The tab listener and the page callback both
     * compare against it, so a change made by one side doesn't re-run the refresh when the other
     * side echoes it.
     */
    var currentTab: Int = 0
    lateinit var historyView: SearchHistoryView
    lateinit var inputUserView: EditText
    lateinit var moreFilterView: RightFloatPage
    lateinit var searchFilterLayout: SearchFilterLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager may bring back old SearchUserFragment pages.
        // They are removed synchronously with commitNow before the layout and adapter are set up,
        // so only the field instances are ever shown.
        val restoredPages = supportFragmentManager.fragments.filterIsInstance<SearchUserFragment>()
        if (restoredPages.isNotEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            restoredPages.forEach { transaction.remove(it) }
            transaction.commitNow()
        }
        setContentView(R.layout.activity_search_user)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(SearchUserRefreshListener(this, refreshLayout))
        val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        inputUserView = topWhiteAreaLayout.inputKeyView
        inputUserView.requestFocus()
        topWhiteAreaLayout.setupSearchInput(R.string.search_people_hint, ActivityTaskRunnable(9, this), PostedTask(6, this))
        topWhiteAreaLayout.rightImageView.setImageResource(R.drawable.icon_filter_60)
        topWhiteAreaLayout.rightTxtView.setText(R.string.filter)
        topWhiteAreaLayout.topRightAreaLayout.setOnClickListener(ActionClickListener(20, this))
        setupInsets(refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, findViewById<View>(R.id.activity_layout))

        tabLayout = findViewById(R.id.tab_layout)
        val tabHelper = TabHelper(tabLayout)
        tabHelper.addTab(R.string.all)
        tabHelper.addTab(R.string.athlete)
        tabHelper.addTab(R.string.coach)
        tabHelper.addTab(R.string.referee)
        tabHelper.setOnTabSelected { _, index ->
            if (currentTab != index) {
                currentTab = index //避免 setCurrentItem触发 onPageSelected时的 refreshCurrentFragment调用
                viewPager.setCurrentItem(index)
                refreshCurrentFragment(this)
            }
        }

        viewPager = findViewById(R.id.view_pager)
        viewPager.isSaveEnabled = false // pages are the field fragments, created fresh each time
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL //侧向滑动
        val pagerAdapter = SearchPagerAdapter(this)
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentTab != position) {
                    currentTab= position
                    // selectTab fires the tab listener, which returns early because currentTab was
                    // just set to this position.
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                    refreshCurrentFragment(this@SearchUserActivity)
                }
            }
        })

        // Every page refreshes through the same SwipeRefreshLayout.
        allFragment.refreshLayout = refreshLayout
        athleteFragment.refreshLayout = refreshLayout
        coachFragment.refreshLayout = refreshLayout
        refereeFragment.refreshLayout = refreshLayout

        // The three role pages each get a different extraKeyword, and allFragment keeps its
        // default; this is the only setting that differs between the four pages.
        athleteFragment.extraKeyword = "0"
        coachFragment.extraKeyword = "1"
        refereeFragment.extraKeyword = "2"

        historyView = findViewById(R.id.search_history_layout)
        // The history is stored under the "search_user_words" list and shown on touch of the
        // input. Its data manager is then handed to every page as userFilter.
        historyView.bindDataManager("search_user_words", inputUserView, true)
        allFragment.userFilter = historyView.dataManager
        athleteFragment.userFilter = historyView.dataManager
        coachFragment.userFilter = historyView.dataManager
        refereeFragment.userFilter = historyView.dataManager

        // The prompt dialog appears only while this stored flag is true. Writing false right after
        // means it is shown at most once until the flag is set true again.
        if (PrefsStore.getBoolean2("search_athlete_support_pinyin")) {
            val message = DreamApp.getStr(R.string.search_user_prompt)
            DialogUtils.showDialog(this, message)
            PrefsStore.putBoolean2("search_athlete_support_pinyin", false)
        }

        moreFilterView = findViewById(R.id.more_filter_layout)
        searchFilterLayout = findViewById(R.id.search_filter_layout)
        // Request code 1 here is the value onActivityResult checks for the picker's result.
        searchFilterLayout.selectAddressAction = {
            startActivityForResult(Intent(this@SearchUserActivity, SelectProvinceCity1Activity::class.java), 1)
        }
        searchFilterLayout.clickSure = {
            searchCurrentFragment()
        }

        allFragment.filterLayout = searchFilterLayout
        athleteFragment.filterLayout = searchFilterLayout
        coachFragment.filterLayout = searchFilterLayout
        refereeFragment.filterLayout = searchFilterLayout

        // Only the first page loads at start. The others get their searchIfChanged call through
        // refreshCurrentFragment when their tab or page is selected.
        allFragment.loadData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A blank or missing city_code resets the filter to all regions: empty cityCode, the "all"
        // label and not selected. Otherwise the code is stored, and the label shows the province
        // and city names joined by the char_dot string and is marked selected. A cancelled result
        // or null data leaves the filter unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val cityCode = data.getStringExtra("city_code") ?: ""
                if (cityCode.isBlank()) {
                    searchFilterLayout.cityCode = ""
                    searchFilterLayout.addressView.setText(R.string.all)
                    searchFilterLayout.addressView.isSelected = false
                } else {
                    searchFilterLayout.cityCode = cityCode
                    val provinceName = data.getStringExtra("province_name")
                    val cityName = data.getStringExtra("city_name")
                    searchFilterLayout.addressView.text =
                        "$provinceName${DreamApp.getStr(R.string.char_dot)}$cityName"
                    searchFilterLayout.addressView.isSelected = true
                }
            }
        }
    }

    override fun onBackPressed() {
        // An open right-side filter page is closed first and the back press is consumed; the
        // activity goes back only when nothing is open.
        if (moreFilterView.hideOpenPage()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stored province and city indexes are dropped when this screen is destroyed, so they
        // don't outlive it.
        PrefsStore.removeKey("select_province_index")
        PrefsStore.removeKey("select_city_index")
    }

    /**
     * The filter's confirm action uses this method. It forces loadData(true) on the page at
     * viewPager.currentItem, and an index outside 0–3 does nothing.
     */
    fun searchCurrentFragment() {
        when (viewPager.currentItem) {
            0 -> allFragment.loadData(true)
            1 -> athleteFragment.loadData(true)
            2 -> coachFragment.loadData(true)
            3 -> refereeFragment.loadData(true)
        }
    }

    companion object {
        const val initialTab = 0
        /** The region picker's request code. */
        const val requestCode = 1

        /**
         * Unlike searchCurrentFragment, this calls searchIfChanged instead of a forced loadData.
         * It takes the activity as a parameter because it lives in the companion object.
         */
        fun refreshCurrentFragment(activity: SearchUserActivity) {
            when (activity.viewPager.currentItem) {
                0 -> activity.allFragment.searchIfChanged()
                1 -> activity.athleteFragment.searchIfChanged()
                2 -> activity.coachFragment.searchIfChanged()
                3 -> activity.refereeFragment.searchIfChanged()
            }
        }
    }

    inner class SearchPagerAdapter(fragmentActivity: FragmentActivity):
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return 4
        }
        /**
         * The adapter returns the activity's own fragment fields by position, and any position
         * other than 1–3 falls back to allFragment. getItemCount of 4 must match the four tabs
         * added in onCreate.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> athleteFragment
                2 -> coachFragment
                3 -> refereeFragment
                else -> allFragment
            }
        }
    }
}
