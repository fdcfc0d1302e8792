/*
 * Builds a home screen: a pull-to-refresh page with a search bar, a grid of feature shortcuts, an
 * auto-scrolling image banner and a tabbed pager of child fragments. createContentView wires every
 * view once, and the fields it fills are read later by reload, the adapters and the event handler,
 * so none of them may run before it. Shortly after creation, and on every swipe, reload fetches
 * banners from the server and rebuilds the banner pages and their indicator. The shortcut list
 * lives in functionItems, which FunctionAdapter uses for display and FunctionViewHolder uses to
 * dispatch clicks, and an event bus subscription can replace that list while the view exists.
 */
package app.contest

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.FirstBannerBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.SearchClubActivity
import com.elvelix.android.ui.local_race.LorveRaActivity
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.search.SearchActivity
import com.elvelix.android.ui.training_camp.TrainingCampActivity
import com.elvelix.android.ui.web.FullScreenWebActivity
import com.elvelix.android.ui.web.WebActivity
import com.elvelix.android.widget.IndicatorView
import com.elvelix.android.widget.view_pager.CoordinatorView
import com.elvelix.android.widget.view_pager.SwipeRefreshCoordinator
import com.elvelix.android.widget.viewflow.ViewFlow
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import config.AppSettings
import app.animation.IndicatorPageListener
import app.api.ApiConfig
import app.api.BaseCallback
import app.club.MultiActionClickListener
import app.guide.GuideLayoutListener
import app.store.AliCloudSession as UserAccount
import app.reserved.FlagHolder
import app.ui.AppUtils
import app.display.Dimens
import app.ui.TabHeaderBuilder
import app.display.ViewUtils
import app.ui.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FirstPageFragment : BaseFragment() {

    /**
     * Kept from createContentView so that reload and FunctionAdapter can inflate banner pages and
     * grid cells later; reading it before then throws.
     */
    lateinit var inflater: LayoutInflater
    lateinit var rootView: View
    lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Index of the page shown. The tab listener and the pager callback both compare against it
     * before acting, so each change is applied once instead of bouncing between them.
     */
    var selectedTab = 0
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var bannerLayout: View
    lateinit var bannerView: ViewFlow
    lateinit var indicatorLayout: View
    lateinit var indicatorView: IndicatorView
    val functionAdapter = FunctionAdapter()
    val primaryFragment = HotContestFragment()
    val secondaryFragment = FencingCircleFragment()
    /**
     * Shortcut entries in display order. Cells are bound and clicks are resolved by position in
     * this list, so once the grid is showing, any change must be followed by notifyDataSetChanged.
     */
    val functionItems = ArrayList<FunctionItem>()
    /**
     * Last non-null banner list from the server; it is kept when a reload returns no data list.
     */
    val banners = ArrayList<FirstBannerBean.Data>()

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {

        rootView = inflater.inflate(R.layout.fragment_first_page, parent, false)
        this.inflater = inflater
        refreshLayout = rootView.findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(::reload)
        // The hot-contest child is handed the same refresh layout that the swipe gesture drives.
        primaryFragment.refreshLayout = refreshLayout
        SwipeRefreshCoordinator(
            refreshLayout,
            rootView.findViewById<CoordinatorView>(R.id.coordinator_view),
            rootView.findViewById<AppBarLayout>(R.id.appbar_layout)
        )
        refreshLayout.setProgressViewOffset(
            false, DreamApp.getStatusBarHeight(),
            Dimens.dpToPx(64f) + DreamApp.getStatusBarHeight()
        )

        ViewUtils.setPaddingTop(rootView.findViewById<View>(R.id.set_padding_view), DreamApp.getStatusBarHeight())
        ViewUtils.setPaddingTop(rootView.findViewById<View>(R.id.top_float_area), DreamApp.getStatusBarHeight())
        // Minimum height is the 48dp bar plus the status bar plus two spacing gaps. For example,
        // at density 3 with a 72px status bar and 24px spacing: 144 + 72 + 48 = 264px.
        rootView.findViewById<View>(R.id.min_height_view).minimumHeight =
            Dimens.dpToPx(48f) + DreamApp.getStatusBarHeight() + Dimens.minSpacing + Dimens.minSpacing

        // The in-page search bar and the floating search bar both open the same search screen.
        rootView.findViewById<View>(R.id.first_page_search).setOnClickListener(::openSearch)
        rootView.findViewById<View>(R.id.first_page_search_float).setOnClickListener(::openSearch)


        // With the flag on there are six shortcuts including the encyclopedia; otherwise the same
        // list without it, five entries. Order matters because cells are bound and clicked by
        // position.
        functionItems.clear()
        if (AppSettings.isShow) {
            functionItems.add(FunctionItem(R.drawable.icon_training_camp, R.string.training_camp))
            functionItems.add(FunctionItem(R.drawable.icon_local_race, R.string.same_city_match))
            functionItems.add(FunctionItem(R.drawable.icon_points_ranking, R.string.personal_ranking))
            functionItems.add(FunctionItem(R.drawable.icon_fencing_encyclopedia, R.string.fencing_encyclopedia))
            functionItems.add(FunctionItem(R.drawable.icon_club, R.string.find_club))
            functionItems.add(FunctionItem(R.drawable.icon_club_rank, R.string.club_rank))
        } else {
            functionItems.add(FunctionItem(R.drawable.icon_training_camp, R.string.training_camp))
            functionItems.add(FunctionItem(R.drawable.icon_local_race, R.string.same_city_match))
            functionItems.add(FunctionItem(R.drawable.icon_points_ranking, R.string.personal_ranking))
            functionItems.add(FunctionItem(R.drawable.icon_club, R.string.find_club))
            functionItems.add(FunctionItem(R.drawable.icon_club_rank, R.string.club_rank))
        }

        AppUtils.setupGridList(rootView.findViewById<RecyclerView>(R.id.func_list), functionAdapter, 5)

        bannerLayout = rootView.findViewById(R.id.banner_layout)
        run {
            // Banner height is 24.24% of the screen width minus 28dp of margins. For example,
            // 1080px wide at density 3: (1080 - 84) × 0.2424 = 241.4, truncated to 241px.
            val layoutHeight = ((Dimens.screenWidth() - Dimens.dpToPx(28f)) * 0.2424f).toInt()
            // If the view has no layout params yet, the inflated height is left unchanged.
            bannerLayout.layoutParams?.let { layoutParam ->
                layoutParam.height = layoutHeight
                bannerLayout.layoutParams = layoutParam
            }
        }
        bannerView = rootView.findViewById(R.id.banner)
        indicatorLayout = rootView.findViewById(R.id.indicator_layout)
        indicatorView = rootView.findViewById<IndicatorView>(R.id.indicator_view).also { it.setup() }
        // The adapter may still be null here; the real count is set when banners load.
        bannerView.adapter?.let { indicatorView.setCount(it.count) }
        bannerView.addOnPageChangeListener(IndicatorPageListener(indicatorView))

        tabLayout = rootView.findViewById(R.id.tab_layout)
        val tabBuilder = TabHeaderBuilder(tabLayout)
        tabBuilder.textSize = 18f
        tabBuilder.selectedTextColor = 0xff333437.toInt()
        tabBuilder.normalTextColor = 0xff333437.toInt()
        tabBuilder.bold = true
        tabBuilder.addTab(R.string.sign_up_event)
        // Tapping a tab moves the pager only when the position differs from selectedTab.
        tabBuilder.bindTabSelection { _, position ->
            if (selectedTab != position) {
                selectedTab = position
                viewPager.setCurrentItem(position)
            }
        }

        viewPager = rootView.findViewById(R.id.view_pager)
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        viewPager.setAdapter(FirstPageAdapter(this))
        // Swiping the pager selects the matching tab. The selectedTab check stops the tab listener
        // from moving the pager again in a loop.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (selectedTab != position) {
                    selectedTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })

        val appStorePreferences = DreamApp.instance.getSharedPreferences("app-store-info", 0)

        // The guide appears when the preference is true or has never been written, because true is
        // the default.
        if (appStorePreferences.getBoolean("show_first_page_guide", true)) {
            val targetView = rootView.findViewById<View>(R.id.first_page_search)
            // Attached as a global layout listener, which fires after layout passes, so the search
            // bar has its final position when the guide reads it.
            targetView.viewTreeObserver.addOnGlobalLayoutListener(
                GuideLayoutListener(requireActivity(), RectF(8f, 12f, 8f, 12f), targetView) { guideView, close ->
                    guideView.findViewById<View>(R.id.next).setOnClickListener(MultiActionClickListener(close, 2, this@FirstPageFragment))
                }
            )
        }

        run {
            // The first load turns on the spinner itself, because calling setRefreshing from code
            // does not fire the swipe listener.
            runDelayed {
                refreshLayout.setRefreshing(true)
                reload()
            }
        }

        return rootView
    }

    /**
     * Fetches banners and rebuilds the banner flow on success. It is called once shortly after
     * creation and again on every swipe-to-refresh.
     */
    private fun reload() {
        ApiConfig.apiService.getBanner()
            .enqueue(object : BaseCallback<FirstBannerBean>() {
                override fun onSuccess(result: HttpResult?) {
                    val re: FirstBannerBean = result as FirstBannerBean
                    val data = re.getDatas()
                    // A null data list leaves the previous banners in place, so a response without
                    // data does not blank the banner.
                    if (data != null) {
                        banners.clear()
                        banners.addAll(data)
                    }

                    if (banners.isEmpty()) {
                        // With nothing to show, any pending auto-scroll is cancelled and the whole
                        // banner area collapses.
                        bannerView.removeCallbacks(bannerView.autoScrollTask)
                        bannerLayout.setVisibility(View.GONE)
                    } else {
                        bannerLayout.setVisibility(View.VISIBLE)
                        val loop = ArrayList<FirstBannerBean.Data>()
                        loop.addAll(banners)
                        // two banners are shown twice so the flow has enough pages to loop
                        if (banners.size == 2) {
                            loop.addAll(banners)
                        }

                        val list = ArrayList<View>()
                        for (it in loop) {
                            // One page is built per loop entry; with two banners that makes four
                            // pages. Each page loads its own image and carries its own banner
                            // entry for the click listener.
                            val view = inflater.inflate(R.layout.type_banner_item, null)
                            list.add(view)
                            Glide.with(this@FirstPageFragment)
                                .load(ApiConfig.resolveUrl(it.getImgurl()))
                                .transform(RoundedCorners(Dimens.cornerRadius))
                                .into(view.findViewById<ImageView>(R.id.image))
                            view.setOnClickListener(MultiActionClickListener(this@FirstPageFragment, 1, (it)))
                        }

                        bannerView.setViewList(list)
                        // Cancelling before posting keeps repeated reloads from stacking several
                        // auto-scroll tasks.
                        bannerView.removeCallbacks(bannerView.autoScrollTask)
                        bannerView.postDelayed(bannerView.autoScrollTask, 160L)

                        // The indicator counts real banners, not loop pages: two banners give four
                        // pages but only two dots.
                        indicatorView.setCount(banners.size)
                        // A single banner hides the dots with INVISIBLE, which keeps their space
                        // in the layout.
                        indicatorLayout.setVisibility(if (banners.size > 1) View.VISIBLE else View.INVISIBLE)
                    }
                }

                override fun onFinished(isResponseOk: Boolean, isSuccessful: Boolean) {
                }
            })
    }

    private fun openSearch(view: View) {
        startActivity(Intent(requireContext(), SearchActivity::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onUpdateShowHide(event: FlagHolder) {
        if (event.enabled) {
            functionItems.clear()
            functionItems.add(FunctionItem(R.drawable.icon_training_camp, R.string.training_camp))
            functionItems.add(FunctionItem(R.drawable.icon_local_race, R.string.same_city_match))
            functionItems.add(FunctionItem(R.drawable.icon_points_ranking, R.string.personal_ranking))
            functionItems.add(FunctionItem(R.drawable.icon_fencing_encyclopedia, R.string.fencing_encyclopedia))
            functionItems.add(FunctionItem(R.drawable.icon_club, R.string.find_club))
            functionItems.add(FunctionItem(R.drawable.icon_club_rank, R.string.club_rank))
            functionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Pages come from fields, so the same fragment instances are returned every time. Position 1
     * maps to the circle page and any other position to the hot-contest page.
     */
    inner class FirstPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
        override fun getItemCount(): Int = 1
        override fun createFragment(position: Int): Fragment = when(position) {
            1 -> secondaryFragment
            else -> primaryFragment
        }
    }

    inner class FunctionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.func_icon)
        val topEndIconView: ImageView = view.findViewById(R.id.icon_top_end)
        val titleView: TextView = view.findViewById(R.id.func_title)

        init {
            // Clicks are dispatched by the item's icon resource, so the icon also serves as the
            // item's identity; two items sharing an icon would open the same screen.
            AppUtils.setOnItemClick(0, view, this, functionItems) { _, data ->
                // every function needs a signed-in user
                if (UserAccount.instance.userData == null) {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                } else {
                    // An unmatched icon falls through to the empty branch and does nothing.
                    when (data.iconRes) {
                        R.drawable.icon_club ->
                            startActivity(Intent(requireContext(), SearchClubActivity::class.java))
                        R.drawable.icon_club_rank ->
                            AppUtils.startActivityWithParam(requireContext(), FullScreenWebActivity::class.java, "https://app.example/fencing/club-ranking/")
                        R.drawable.icon_fencing_encyclopedia ->
                            WebActivity.start(requireContext(), "https://app.example/fencing/chatbot/", "", true)
                        R.drawable.icon_local_race ->
                            startActivity(Intent(requireContext(), LorveRaActivity::class.java))
                        R.drawable.icon_points_ranking ->
                            AppUtils.startActivityWithParam(requireContext(), FullScreenWebActivity::class.java, "https://app.example/fencing/points-ranking/")
                        R.drawable.icon_training_camp ->
                            startActivity(Intent(requireContext(), TrainingCampActivity::class.java))
                        else -> {}
                    }
                }
            }
        }
    }

    inner class FunctionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = functionItems.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever builds a FunctionViewHolder.
            holder as FunctionViewHolder
            holder.iconView.setImageResource(functionItems[position].iconRes)
            (holder.iconView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.marginStart = functionItems[position].horizontalMargin
                it.marginEnd = functionItems[position].horizontalMargin
            }
            // A resource id of 0 clears the corner badge image.
            holder.topEndIconView.setImageResource(functionItems[position].topEndIconRes)
            holder.titleView.setText(functionItems[position].titleRes)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Uses the inflater saved in createContentView.
            return FunctionViewHolder(inflater.inflate(R.layout.item_first_page_func, parent, false))
        }
    }

    /**
     * Holds the icon and title resources for one shortcut; the badge and margin values are always
     * 0.
     */
    class FunctionItem(val iconRes: Int, val titleRes: Int) {
        val topEndIconRes: Int = 0
        val horizontalMargin: Int = 0
    }

    companion object {
        const val initialIndex = 0
    }
}
