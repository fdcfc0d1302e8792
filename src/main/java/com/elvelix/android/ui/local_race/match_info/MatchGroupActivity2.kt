/*
 * Hosts the same three group-match fragments as MatchGroupActivity, always as three pages, and
 * adds filter options and an event description dialog. onCreate gives each fragment the match id
 * taken from stringParam. It then requests the event options with a MatchOptionsCallback that
 * receives this activity. The option lists and current filter values are internal, so other
 * classes in the module can fill and change them. applyFilters pushes the three current filter
 * values into every fragment and reloads the ones already initialized. The description dialog
 * opens from the title bar's right text, and also once automatically, guarded by a stored flag.
 */
package com.elvelix.android.ui.local_race.match_info

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.display.MainHandler
import app.match.rank.MatchGroupDataFragment
import app.match.rank.MatchOptionsCallback
import app.match.rank.MatchRankFragment
import app.match.rank.MatchRoundFragment
import app.store.PrefsStore
import app.ui.common.ConfirmDialog
import app.dialog.DialogHelper
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SportCodeParam
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

/**
 * 小组赛详情页面
 */
class MatchGroupActivity2: BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * These use the same tag lookup as MatchGroupActivity: "f0" to "f2" are the tags
     * FragmentStateAdapter gives positions 0 to 2, so restored fragments are reused rather than
     * duplicated.
     */
    internal val personFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? MatchGroupDataFragment ?: MatchGroupDataFragment() } //参赛人员名单
    internal val rankFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? MatchRankFragment ?: MatchRankFragment() } //组序
    internal val scoreFragment by lazy { supportFragmentManager.findFragmentByTag("f2") as? MatchRoundFragment ?: MatchRoundFragment() } //对阵积分榜

    internal var currentTab: Int = 0
    var matchId = ""
    internal lateinit var viewPager: ViewPager2

    internal val personList = ArrayList<String>()
    internal val rankList = ArrayList<String>()
    internal val scoreList = ArrayList<String>()
    internal val teamList = ArrayList<String>()
    internal val groupList = ArrayList<String>()

    //当前选项值
    internal var genderFilter = ""
    internal var weaponFilter = ""
    internal var groupFilter = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_group2)
        matchId = stringParam
        personFragment.matchId = matchId
        rankFragment.matchId = matchId
        scoreFragment.matchId = matchId
        val topLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topLayout.setActivityBack(this)
        topLayout.setTitle(R.string.group_match)
        val rightView = topLayout.rightTxtView
        rightView.setText(R.string.event_desc)
        rightView.setOnClickListener { showEventDescDialog() }
        setupInsets(null, topLayout, topLayout, findViewById(R.id.activity_layout))

        //加载初始化数据
        val options = SportCodeParam(matchId)
        // The response is handled by MatchOptionsCallback, which holds this activity; the option
        // lists and filter fields above are internal so that such a callback can reach them.
        ApiConfig.apiService.getEventOptions(options).enqueue(MatchOptionsCallback(this))

        //按存储的标记只显示一次比赛说明
        if (PrefsStore.getBoolean2("MatchGroupActivity2")) {
            PrefsStore.putBoolean2("MatchGroupActivity2", false)
            MainHandler.handler.postDelayed({ showEventDescDialog() }, 500)
        }
    }

    /**
     * 比赛说明介绍
     */
    fun showEventDescDialog() {
        val title = DreamApp.getLocalizedString(R.string.event_desc)
        val info = DreamApp.getLocalizedString(R.string.event_desc1)
        val close = DreamApp.getLocalizedString(R.string.close)

        val dialog = ConfirmDialog(this)
        dialog.titleView.text = title
        dialog.confirmInfoView.text = info
        // A null or blank localized string leaves the dialog's default button text as it is.
        if (!close.isNullOrBlank()) {
            dialog.okView.text = close
        }
        // The ok button closes the dialog (ConfirmDialog is cancelable)
        DialogHelper.showSafely(dialog)
        dialog.titleView.setTextColor(0xFFE41B1B.toInt())
    }

    internal fun applyFilters() {
        //参赛名单
        val groupName = genderFilter
        val groupType = weaponFilter
        val weaponValue = groupFilter
        // Each fragment gets genderFilter, weaponFilter and groupFilter in that order, under its
        // own property names. For the person list they go into ageGroup, weaponType and
        // genderFilter, as the local variables above show.
        personFragment.ageGroup = groupName
        personFragment.weaponType = groupType
        personFragment.genderFilter = weaponValue
        // Only fragments whose initialized flag is set are reloaded here, with their spinner
        // switched on first. Fragments not yet initialized just keep the new values.
        if (personFragment.initialized) {
            personFragment.refreshLayout.isRefreshing = true
            personFragment.loadData()
        }
        //组序
        rankFragment.regionFilter = genderFilter
        rankFragment.levelFilter = weaponFilter
        rankFragment.typeFilter = groupFilter
        if (rankFragment.initialized) {
            rankFragment.refreshLayout.isRefreshing = true
            rankFragment.loadData(true)
        }
        //对阵积分
        scoreFragment.competitionId = genderFilter
        scoreFragment.groupName = weaponFilter
        scoreFragment.categoryId = groupFilter
        if (scoreFragment.initialized) {
            scoreFragment.refreshLayout.isRefreshing = true
            scoreFragment.requestMatchRounds()
        }
    }

    inner class MatchGroupPagerAdapter2(activity: MatchGroupActivity2): FragmentStateAdapter(activity) {
        /**
         * This always returns three pages, unlike MatchGroupActivity, which drops the score page
         * for match type "2".
         */
        override fun getItemCount(): Int {
            return 3
        }
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> personFragment
                1 -> rankFragment
                2 -> scoreFragment
                else -> personFragment
            }
        }
    }
}
