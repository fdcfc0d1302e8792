/*
 * Shows one coach role with a base-info tab and a score tab in a ViewPager2. pageCount starts at
 * 1, so only the info page exists until refreshInfo sees check status "1" and raises it to 2.
 * Until then, picking the score tab opens a confirm dialog instead of paging. currentTab records
 * the shown page and is compared before each change, so the tab and pager callbacks do not trigger
 * each other endlessly. Pull-to-refresh reloads whichever page currentTab names.
 */
package com.elvelix.android.ui.mine.role_info.coach_info

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.mine.bind_authentication.VerifyCoachActivity
import app.util.ToastUtils
import app.api.ApiConfig
import app.athlete.AthleteDialogDismissListener
import app.avatar.BaseActivity
import app.coach2.CoachInfoFragment
import app.coach2.CoachInfoLoadAction
import app.coach2.CoachInfoOpenAction
import app.coach2.CoachInfoRefreshAction
import app.coach2.CoachScoreFragment
import app.display.TabHelper
import app.display.coachGradeText
import app.display.setTextOrFallback
import app.display.swordIconRes
import app.display.swordLabel
import app.order.DispatchClickListener
import app.firstpage.ActionClickListener
import app.roles.CoachInfoBaseActivity
import verify.showVerifyStatus
import app.ui.common.DialogUtils

class CoachInfoActivity : CoachInfoBaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }


    private lateinit var verifyFailLayout: View
    private lateinit var jumpHomepageLayout: View
    lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var pageAdapter: CoachInfoPagerAdapter
    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, which equals the position
     * here. After recreation, the fragment already attached is reused instead of a second instance
     * the pager would never show.
     */
    val infoFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? CoachInfoFragment ?: CoachInfoFragment() }
    val scoreFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? CoachScoreFragment ?: CoachScoreFragment() }
    private var currentTab = 0
    private var pageCount = 1

    override fun setupContentView() {
        setContentView(R.layout.activity_coach_info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verifyFailLayout = findViewById(R.id.verify_fail)
        verifyFailLayout.setOnClickListener(DispatchClickListener(4, this))
        jumpHomepageLayout = findViewById(R.id.open_homepage)
        jumpHomepageLayout.setOnClickListener(ActionClickListener(16, this))
        tabLayout = findViewById(R.id.tab_layout)
        val tabHelper = TabHelper(tabLayout)
        tabHelper.addTab(R.string.base_info1)
        tabHelper.addTab(R.string.coach_score)
        tabHelper.setOnTabSelected { _, pos ->
            // the score tab needs a verified coach role
            if (pageCount == 1 && pos == 1) {
                val msg = DreamApp.getStr(R.string.verify_coach_add_score)
                // The confirm action is CoachInfoRefreshAction. currentTab and the pager stay as
                // they were, because the pager has no second page to move to.
                val verifyDialog = DialogUtils.showConfirmDialog(
                    this, msg,
                    DreamApp.getStr(R.string.go_to_authentication),
                    DreamApp.getStr(R.string.think_again),
                    CoachInfoRefreshAction(this)
                )
                verifyDialog.setOnDismissListener(AthleteDialogDismissListener(this, 1))
            } else {
                if (currentTab != pos) {
                    currentTab = pos
                    viewPager.setCurrentItem(pos)
                }
            }
        }
        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pageAdapter = CoachInfoPagerAdapter(this)
        viewPager.adapter = pageAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentTab != position) {
                    currentTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })
        // scoreFragment shares the activity's refreshLayout and uses userId as its keyword;
        // infoFragment calls loadInfo through onLoaded.
        infoFragment.userId = userId
        infoFragment.onLoaded = { loadInfo() }
        scoreFragment.keyword = userId
        scoreFragment.swipeRefreshLayout = refreshLayout
    }

    /**
     * Applies roleData to the screen and stops at once when it is null. Check status "1" enables
     * the score page and the homepage link, "3" shows the failure row, and other values hide both.
     * Missing userdata leaves the avatar and labels untouched.
     */
    override fun refreshInfo() {
        val data = roleData ?: return
        val tv =verifyLayout
        val root = infoFragment.rootView
        ToastUtils.showVerifyStatus(tv, root, data,
            CoachInfoLoadAction(this),
            CoachInfoOpenAction(this)
        )
        pageCount = if (data.checkstatus == "1") 2 else 1
        // notifyDataSetChanged makes the pager read getItemCount again, so the score page appears
        // or disappears with pageCount.
        pageAdapter.notifyDataSetChanged()
        verifyFailLayout.visibility = if (data.checkstatus == "3") View.VISIBLE else View.GONE
        jumpHomepageLayout.visibility = if (data.checkstatus == "1") View.VISIBLE else View.GONE
        val userdata = data.userdata ?: return
        (com.bumptech.glide.Glide.with(this)
            .load(ApiConfig.resolveUrl(avatarUrl))
            .fitCenter()).circleCrop()
            .placeholder(swordIconRes(userdata.teachingSword))
            .into(infoFragment.avatarView)
        setTextOrFallback(infoFragment.rootView.findViewById(R.id.select_sword), swordLabel(userdata.teachingSword),
            DreamApp.getStr(R.string.empty)
        )
        setTextOrFallback(infoFragment.rootView.findViewById(R.id.certification_level), coachGradeText(userdata.gradeCert, userdata.gradeStatus),
            DreamApp.getStr(R.string.empty)
        )
    }

    /**
     * Opens coach verification for this user with "0" as the last parameter and closes this
     * screen.
     */
    override fun openVerifyActivity() {
        launchActivity(VerifyCoachActivity::class.java,
            userId, userName, "0"
        )
        finish()
    }

    /**
     * Refresh follows the shown page: the info page reloads the role, and the score page asks its
     * fragment to reload with true.
     */
    override fun onRefresh() {
        if (currentTab == 0) {
            loadInfo()
        } else {
            scoreFragment.loadData(true)
        }
    }

    /**
     * Stores the URL so later refreshInfo calls keep the new avatar, and shows it at once without
     * a placeholder.
     */
    override fun onUrlReceived(url: String) {
        avatarUrl = url
        (com.bumptech.glide.Glide.with(this)
            .load(ApiConfig.resolveUrl(url))
            .fitCenter()).circleCrop()
            .into(infoFragment.avatarView)
    }

    /**
     * Returns the two lazily held fragments rather than new instances; position 1 exists only
     * while pageCount is 2.
     */
    inner class CoachInfoPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount() = pageCount
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> scoreFragment
                else -> infoFragment
            }
        }
    }
}
