/*
 * Fills a match group screen's filter options from a server response and wires up its controls. On
 * success, the three returned lists are added to lists held by MatchGroupActivity2. If all three
 * are non-empty, each list gets a selector whose starting item is restored from PrefsStore, and
 * each change to a new value updates the matching filter on the activity, calls applyFilters and
 * saves the choice. It then shows three tabs and a ViewPager2 and keeps them in step through the
 * activity's shared currentTab field. On failure, the same request is queued again with a new
 * callback while the activity is resumed.
 */
package app.match.rank

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.TabHelper
import app.display.swordLabel
import app.store.PrefsStore
import app.ui.common.SelectorHelper
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.EventOptionsBean
import com.elvelix.android.bean.SportCodeParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.match_info.MatchGroupActivity2
import com.google.android.material.tabs.TabLayout

class MatchOptionsCallback(private val activity: MatchGroupActivity2) : BaseCallback<EventOptionsBean>() {

    override fun onSuccess(result: HttpResult) {
        val data = result as EventOptionsBean
        // Results are appended to the activity's lists, not replacing them; a null list in the
        // response leaves the matching list unchanged.
        data.datas?.sexlst?.let { activity.personList.addAll(it) }
        data.datas?.species?.let { activity.rankList.addAll(it) }
        data.datas?.grouplst?.let { activity.scoreList.addAll(it) }

        // If any of the three lists is empty, no controls are shown and the filters stay unset.
        if (activity.personList.isNotEmpty() && activity.rankList.isNotEmpty() && activity.scoreList.isNotEmpty()) {

            // Index 0 is the default for each filter; a stored choice found below overrides it.
            activity.genderFilter = activity.personList.get(0)
            activity.weaponFilter = activity.rankList.get(0)
            activity.groupFilter = activity.scoreList.get(0)

            // The display labels are built in the same order as the raw values, so one index
            // serves both lists.
            for (item in activity.personList) {
                activity.teamList.add(ToastUtils.sexLabel(item))
            }
            for (item in activity.rankList) {
                activity.groupList.add(swordLabel(item))
            }

            activity.findViewById<View>(R.id.options_layout).visibility = View.VISIBLE

            val selectPersonLayout = activity.findViewById<View>(R.id.select_sex_layout)
            val textSex = activity.findViewById<TextView>(R.id.select_sex_name)
            val arrowSex = activity.findViewById<ImageView>(R.id.select_sex_arrow)
            
            // A stored value is mapped back to its index. For example, with personList ["a","b"]
            // and "b" stored, the index is 1. An empty stored value gives 0, and a value no longer
            // in the list gives -1, which the next line clamps to 0. The isNotEmpty check always
            // passes here, because of the guard above.
            val selectedSex = if (activity.personList.isNotEmpty()) {
                val stored = PrefsStore.getString2("MatchGroupActivity2-select_sex", "")
                if (stored.isNotEmpty()) activity.personList.indexOf(stored) else 0
            } else 0
            val selectedSexFinal = if (selectedSex < 0) 0 else selectedSex

            // Index 0 already matches the default filter set above, so only the label is written.
            if (selectedSexFinal == 0) {
                textSex.text = activity.teamList[0]
            } else {
                activity.genderFilter = activity.personList[selectedSexFinal]
                textSex.text = activity.teamList[selectedSexFinal]
            }

            // The callback acts only when the choice differs from the current filter. It saves
            // under the same key read above, so the next load restores it.
            SelectorHelper.bind(selectPersonLayout, textSex, arrowSex, activity.teamList, selectedSexFinal) { index, _ ->
                if (activity.genderFilter != activity.personList[index]) {
                    activity.genderFilter = activity.personList[index]
                    activity.applyFilters()
                    PrefsStore.putString2("MatchGroupActivity2-select_sex", activity.genderFilter)
                }
            }

            val selectRankLayout = activity.findViewById<View>(R.id.select_sword_layout)
            val textSword = activity.findViewById<TextView>(R.id.select_sword_name)
            val arrowSword = activity.findViewById<ImageView>(R.id.select_sword_arrow)

            val selectedSword = if (activity.rankList.isNotEmpty()) {
                val stored = PrefsStore.getString2("MatchGroupActivity2-select_sword", "")
                if (stored.isNotEmpty()) activity.rankList.indexOf(stored) else 0
            } else 0
            val selectedSwordFinal = if (selectedSword < 0) 0 else selectedSword

            if (selectedSwordFinal == 0) {
                textSword.text = activity.groupList[0]
            } else {
                activity.weaponFilter = activity.rankList[selectedSwordFinal]
                textSword.text = activity.groupList[selectedSwordFinal]
            }

            SelectorHelper.bind(selectRankLayout, textSword, arrowSword, activity.groupList, selectedSwordFinal) { index, _ ->
                if (activity.weaponFilter != activity.rankList[index]) {
                    activity.weaponFilter = activity.rankList[index]
                    activity.applyFilters()
                    PrefsStore.putString2("MatchGroupActivity2-select_sword", activity.weaponFilter)
                }
            }

            val selectScoreLayout = activity.findViewById<View>(R.id.select_group_layout)
            val textGroup = activity.findViewById<TextView>(R.id.select_group_name)
            val arrowGroup = activity.findViewById<ImageView>(R.id.select_group_arrow)

            // The group selector shows the raw scoreList strings with no label mapping, unlike the
            // sex and sword selectors.
            val selectedGroup = if (activity.scoreList.isNotEmpty()) {
                val stored = PrefsStore.getString2("MatchGroupActivity2-select_group", "")
                if (stored.isNotEmpty()) activity.scoreList.indexOf(stored) else 0
            } else 0
            val selectedGroupFinal = if (selectedGroup < 0) 0 else selectedGroup

            if (selectedGroupFinal == 0) {
                textGroup.text = activity.groupFilter
            } else {
                activity.groupFilter = activity.scoreList[selectedGroupFinal]
                textGroup.text = activity.groupFilter
            }

            // This callback compares the selected string itself rather than looking it up by
            // index.
            SelectorHelper.bind(selectScoreLayout, textGroup, arrowGroup, activity.scoreList, selectedGroupFinal) { _, data ->
                if (data != activity.groupFilter) {
                    activity.groupFilter = data
                    activity.applyFilters()
                    PrefsStore.putString2("MatchGroupActivity2-select_group", data)
                }
            }

            // Selector callbacks fire only on a change, so this call applies the restored filters
            // once.
            activity.applyFilters()

            val tabLayout = activity.findViewById<TabLayout>(R.id.tab_layout).apply {
                visibility = View.VISIBLE
            }
            
            val tabHelper = TabHelper(tabLayout).apply {
                addTab(R.string.group_match_person)
                addTab(R.string.group_match_rank)
                addTab(R.string.group_match_score)
            }

            // The currentTab check stops the tab and pager callbacks from re-triggering each
            // other. For example, a swipe to page 2 sets currentTab to 2 and selects tab 2, and
            // this callback then sees 2 and does nothing. activity.viewPager is read only when
            // this callback runs.
            TabHelper.bindTabSelection(tabHelper) { _, position ->
                if (activity.currentTab != position) {
                    activity.currentTab = position
                    activity.viewPager.currentItem = position
                }
            }

            // The pager is assigned here, after the tab callback that refers to it has been bound.
            activity.viewPager = activity.findViewById(R.id.view_pager)
            activity.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            activity.viewPager.adapter = activity.MatchGroupPagerAdapter2(activity)

            activity.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (activity.currentTab != position) {
                        activity.currentTab = position
                        tabLayout.selectTab(tabLayout.getTabAt(position), true)
                    }
                }
            })
        }
    }

    /**
     * Each failure queues one more request for the same matchId, so retries continue until a call
     * succeeds or the activity is no longer resumed.
     */
    override fun onFinished(success: Boolean, extra: Boolean) {
        // Request the options again while the screen is still active.
        if (!success && activity.isResumed) {
            ApiConfig.apiService.getEventOptions(SportCodeParam(activity.matchId)).enqueue(MatchOptionsCallback(activity))
        }
    }
}
