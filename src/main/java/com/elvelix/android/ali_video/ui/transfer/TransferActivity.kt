/*
 * Shows the transfer list as two swipeable pages, upload then download, under a tab bar whose tabs
 * carry count badges. Tab selection moves the pager, and pager swipes select the tab. Both
 * listeners share currentTab, which stops each change from bouncing back. Initial counts come from
 * UploadManager and DownloadManager, and later counts arrive as EventBus events between onCreate
 * and onDestroy.
 */
package com.elvelix.android.ali_video.ui.transfer

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.avatar.BaseActivity
import app.display.CustomTabBuilder as TabBadgeHelper
import app.display.TabTitleSelectedListener as TabSelectedListener
import app.download.ui.DownloadVideoFragment
import app.download.ui.UploadVideoFragment
import app.model.CountValue
import app.model.IntValue
import app.video2.DownloadManager
import app.video2.UploadManager
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.ToastUtils

class TransferActivity : BaseActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var uploadCountView: TextView
    private lateinit var downloadCountView: TextView
    private lateinit var viewPager: ViewPager2
    private var currentTab = 0
    /**
     * Both pages are created once with the activity, and the adapter hands back these same
     * instances rather than building new ones.
     */
    private val uploadFragment = UploadVideoFragment()
    private val downloadFragment = DownloadVideoFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_transfer_video)
        val topLayout: TopWhiteAreaLayout = findViewById(R.id.top_area)
        topLayout.setActivityBack(this)
        topLayout.setTitle(R.string.transfer_list)
        setupInsets(null, topLayout, topLayout, findViewById(R.id.activity_layout))
        tabLayout = findViewById(R.id.tab_layout)
        val tabBadgeHelper = TabBadgeHelper(tabLayout)
        uploadCountView = tabBadgeHelper.createBadge(R.string.upload)
        downloadCountView = tabBadgeHelper.createBadge(R.string.download)

        // Updating currentTab before moving the pager means the pager's onPageSelected sees an
        // equal value and does not reselect the tab. This lambda reads viewPager, which is
        // assigned only further down, so it must not run before then.
        val onTabSelected: (TabLayout.Tab, Int) -> Unit = { _, position ->
            if (currentTab != position) {
                currentTab = position
                viewPager.setCurrentItem(position)
            }
        }

        // The listener is attached on the next line, so this initial styling of tab 0 does not go
        // through onTabSelected.
        tabBadgeHelper.selectTab(tabLayout.getTabAt(0))
        tabLayout.addOnTabSelectedListener(TabSelectedListener(tabBadgeHelper, onTabSelected))

        // Badges start from the managers' current totals, and the EventBus handlers below replace
        // them later.
        ToastUtils.setCountText(uploadCountView, UploadManager.uploadCount)
        ToastUtils.setCountText(downloadCountView, DownloadManager.downloadTasks.size)

        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = TransferPagerAdapter(this)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Same guard as onTabSelected: a swipe records the page first, so the tab
                // listener's own check stops the loop.
                if (currentTab != position) {
                    currentTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus routes by event class, so every posted CountValue updates the upload badge.
     */
    @Subscribe
    fun onUploadCountChanged(event: CountValue) {
        ToastUtils.setCountText(uploadCountView, event.count)
    }

    /**
     * Each posted IntValue is taken as the download count.
     */
    @Subscribe
    fun onDownloadCountChanged(event: IntValue) {
        ToastUtils.setCountText(downloadCountView, event.value)
    }

    private inner class TransferPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Position 0 is upload and 1 is download, matching the order the badge tabs were
            // created in.
            return if (position == 1) downloadFragment else uploadFragment
        }
    }
}

/* The badge tabs (CustomTabBuilder) by the names this screen calls. */
private fun TabBadgeHelper.createBadge(stringId: Int): TextView = addTabWithBadge(stringId)

private fun TabBadgeHelper.selectTab(tab: TabLayout.Tab?) = applySelectedStyle(tab)
