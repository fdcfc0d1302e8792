/*
 * Shows the user's orders across five tabs (all, pending payment, completed, refund, canceled),
 * each backed by an OrderListFragment in a ViewPager2. The tab bar and the pager are kept in step
 * through currentTab. A side filter page sends the chosen order type to every fragment. The back
 * key closes that page before it leaves the screen.
 */
package com.elvelix.android.ui.mine.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.right_float_page.RightFloatPage
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import com.google.android.material.tabs.TabLayout
import app.ui.common.ActionClickListener
import app.display.TabHelper
import app.order.OrderListFragment

class MyOrderActivity : BaseActivity() {

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var moreFilterView: RightFloatPage
    /**
     * Index of the selected tab and page. Both listeners compare against it before acting, so a
     * change made by one does not loop back through the other.
     */
    var currentTab = 0
    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, which by default equals the
     * position. After recreation these lazy values therefore reuse the restored fragments, so the
     * keyword and order type set here reach the instances actually shown.
     */
    val allOrdersFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? OrderListFragment ?: OrderListFragment() }
    val pendingPaymentFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? OrderListFragment ?: OrderListFragment() }
    val completedFragment by lazy { supportFragmentManager.findFragmentByTag("f2") as? OrderListFragment ?: OrderListFragment() }
    val refundFragment by lazy { supportFragmentManager.findFragmentByTag("f3") as? OrderListFragment ?: OrderListFragment() }
    val canceledFragment by lazy { supportFragmentManager.findFragmentByTag("f4") as? OrderListFragment ?: OrderListFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)
        val topAreaLayout: TopWhiteAreaLayout = findViewById(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle(R.string.my_order)
        topAreaLayout.rightTxtView.setTextSize(16f)
        topAreaLayout.rightTxtView.setTextColor(0xFF333437.toInt())
        topAreaLayout.rightTxtView.setText(R.string.filter)
        topAreaLayout.rightImageView.setImageResource(R.drawable.icon_filter)
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))

        tabLayout = findViewById(R.id.tab_layout)
        val tabHelper = TabHelper(tabLayout)
        tabHelper.addTab(R.string.all)
        tabHelper.addTab(R.string.pending_payment)
        tabHelper.addTab(R.string.complete2)
        tabHelper.addTab(R.string.refund)
        tabHelper.addTab(R.string.canceled)
        // Acts only when the tab really changed, then moves the pager to the same index.
        TabHelper.bindTabSelection(tabHelper) { _, position ->
            if (currentTab != position) {
                currentTab = position
                viewPager.setCurrentItem(currentTab)
            }
        }

        viewPager = findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = OrderPagerAdapter(this)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentTab != position) {
                    currentTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(currentTab), true)
                }
            }
        })

        // Each filtered tab gets its own keyword, and the all-orders fragment gets none. The codes
        // do not follow tab order: canceled uses "1" and completed uses "2".
        pendingPaymentFragment.keyword = "0"
        completedFragment.keyword = "2"
        refundFragment.keyword = "3"
        canceledFragment.keyword = "1"

        // The filter layout's selectType pushes the chosen type to all five fragments, so every
        // tab lists the same order type.
        moreFilterView = findViewById(R.id.more_filter_layout)
        (findViewById<OrderFilterLayout>(R.id.order_filter_layout)).selectType = { type ->
            allOrdersFragment.setOrderType(type)
            pendingPaymentFragment.setOrderType(type)
            completedFragment.setOrderType(type)
            refundFragment.setOrderType(type)
            canceledFragment.setOrderType(type)
        }

        topAreaLayout.topRightAreaLayout.setOnClickListener(ActionClickListener(26, this))
    }

    override fun onBackPressed() {
        // When hideOpenPage returns true, the back press stops here and the screen stays open.
        if (moreFilterView.hideOpenPage()) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    inner class OrderPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            // Must match the five tabs added in onCreate, or tab and page positions would drift
            // apart.
            return 5
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the activity's own lazy instances rather than new fragments. Any unlisted
            // position falls back to all orders.
            return when (position) {
                1 -> pendingPaymentFragment
                2 -> completedFragment
                3 -> refundFragment
                4 -> canceledFragment
                else -> allOrdersFragment
            }
        }
    }
}
