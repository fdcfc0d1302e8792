/*
 * Builds the home screen: a pull-to-refresh page with a five-column grid of shortcut cells, a
 * banner carousel with a dot indicator, a single tab, and a ViewPager2 that hosts
 * HotContestFragment. createContentView inflates and wires every view, fills funcItems according
 * to AppSettings.isShow, then starts the banner request and a deferred check for the first-run
 * search guide. The grid adapter and its view holders read funcItems directly, so the list must be
 * filled before binding and the adapter notified after any change, as onUpdateShowHide does when
 * an EventBus flag arrives. Tab clicks and page swipes both update selectedTab, which also decides
 * which child fragment a pull-to-refresh reloads.
 */
package app.firstpage

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.avatar.BaseFragment
import app.display.Dimens
import app.display.TabHelper
import app.display.ViewUtils
import app.display.setItemClick
import app.display.setupGridList
import app.display.startActivityWithParam
import app.reserved.FlagHolder
import app.api.ApiConfig
import app.store.AliCloudSession
import app.store.PrefsStore
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.club.search.SearchClubActivity
import com.elvelix.android.ui.find_coach.SearchCoach1Activity
import com.elvelix.android.ui.global_match.GlobalRankActivity
import com.elvelix.android.ui.local_race.LorveRaActivity
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.training_camp.TrainingCampActivity
import com.elvelix.android.ui.web.FullScreenWebActivity
import com.elvelix.android.ui.web.WebActivity
import com.elvelix.android.widget.IndicatorView
import com.elvelix.android.widget.view_pager.CoordinatorView
import com.elvelix.android.widget.view_pager.RefreshTouchCoordinator
import com.elvelix.android.widget.viewflow.ViewFlow
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.guide.GuideUtils
import app.contest.HotContestFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import config.AppSettings

class FirstPageFragment :BaseFragment(){
    companion object{
        /**
         * Index of the first tab and page; onRefresh treats this index as the first tab fragment
         * and any other index as the second.
         */
        const val DEFAULT_POSITION = 0
    }


    lateinit var rootView: View
    lateinit var inflater: LayoutInflater
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var bannerLayout: View
    lateinit var bannerView: ViewFlow
    lateinit var indicatorLayout: View
    lateinit var indicatorView: IndicatorView
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    /**
     * Current tab and page index, shared by onSwitchTab, the page-change callback and onRefresh.
     * Each writer checks it first, so a tab click and the page change it causes don't trigger each
     * other again.
     */
    var selectedTab = DEFAULT_POSITION
    /**
     * Badge view of the find-coach cell, captured during binding; it stays null until that cell
     * has been bound.
     */
    var coachIconView: ImageView? = null
    /**
     * Wanted visibility of that badge. Binding reads it, so a rebound cell keeps the last state.
     */
    var coachIconVisible = false

    /**
     * Preference key checked after layout; the search guide is shown only when PrefsStore returns
     * true for it.
     */
    val guideKey = "show_first_page_guide2"

    /**
     * One grid shortcut. iconRes doubles as the item's identity: click dispatch, badge capture and
     * findFuncIndex all compare it against drawable ids. Items without a badge pass 0 as badgeRes.
     */
    class FuncItem(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, @DrawableRes val badgeRes: Int){
        /**
         * Always 0, so binding clears any start and end margin on the icon.
         */
        val marginDp = 0
    }

    inner class FuncAdapter :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        override fun getItemCount():Int{
            return funcItems.size
        }

        override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):RecyclerView.ViewHolder{
            return FuncViewHolder(inflater.inflate(R.layout.item_first_page_func, parent, false))
        }

        /**
         * Binds icon, badge and title from funcItems[position]. The position must be within the
         * list, so funcItems has to be filled before the grid lays out.
         */
        override fun onBindViewHolder(holder:RecyclerView.ViewHolder, position:Int){
            // The cast holds because onCreateViewHolder creates a FuncViewHolder for every view
            // type.
            holder as FuncViewHolder
            val res = funcItems[position].iconRes
            holder.iconView.setImageResource(res)
            (holder.iconView.layoutParams as? ViewGroup.MarginLayoutParams)?.also { lp ->
                lp.marginStart = funcItems[position].marginDp
                lp.marginEnd = funcItems[position].marginDp
            }

            val badgeRes = funcItems[position].badgeRes
            holder.topEndIconView.setImageResource(badgeRes)
            val titleRes = funcItems[position].titleRes
            holder.titleView.setText(titleRes)

            // Only the find-coach cell is tracked. Its badge is hidden as INVISIBLE rather than
            // GONE, so the cell layout doesn't shift when the badge toggles.
            if(funcItems[position].iconRes == R.drawable.icon_find_coach){
                coachIconView = holder.topEndIconView

                coachIconView?.visibility = if(coachIconVisible){
                    View.VISIBLE
                }else{
                    View.INVISIBLE
                }
            }
        }
    }

    /**
     * Looks up its three child views once. The click handler registered in init resolves the
     * tapped item through setItemClick with funcItems.
     */
    inner class FuncViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.func_icon)
        val topEndIconView: ImageView = itemView.findViewById(R.id.icon_top_end)
        val titleView: TextView = itemView.findViewById(R.id.func_title)

        init {
            // Every click first checks for session user data. Without it, the login screen opens
            // whichever item was tapped.
            itemView.setItemClick(this, funcItems){ _, data ->

                if(!AliCloudSession.hasUserData()) {
                    startActivity(
                        Intent(
                            requireContext(),
                            LoginActivity::class.java
                        )
                    )
                } else {
                    // Dispatch keys on the item's icon drawable, not its position, so reordering
                    // funcItems doesn't change what a cell opens. An icon with no branch here does
                    // nothing.
                    when (data.iconRes) {
                        R.drawable.icon_find_coach -> startActivity(
                            Intent(
                                requireContext(),
                                SearchCoach1Activity::class.java
                            )
                        )

                        R.drawable.icon_training_camp -> startActivity(
                            Intent(
                                requireContext(),
                                TrainingCampActivity::class.java
                            )
                        )

                        R.drawable.icon_local_race -> startActivity(
                            Intent(
                                requireContext(),
                                LorveRaActivity::class.java
                            )
                        )

                        // Web entries open FullScreenWebActivity, passing the page address as its
                        // parameter.
                        R.drawable.icon_points_ranking -> {
                            startActivityWithParam(
                                requireContext(),
                                FullScreenWebActivity::class.java,
                                "https://portal.example/fencing/points-ranking/"
                            )
                        }

                        R.drawable.icon_fencing_encyclopedia -> {
                            // The encyclopedia entry is the only one opened through
                            // WebActivity.start instead of FullScreenWebActivity.
                            WebActivity.start(
                                requireContext(),
                                "https://portal.example/fencing/chatbot/",
                                "",
                                true
                            )
                        }

                        R.drawable.icon_club -> startActivity(
                            Intent(
                                requireContext(),
                                SearchClubActivity::class.java
                            )
                        )

                        R.drawable.icon_fencing_video1 -> {
                            startActivityWithParam(requireContext(), FullScreenWebActivity::class.java,"https://portal.example/fencing/video/")
                        }

                        R.drawable.icon_fie -> {
                            startActivityWithParam(requireContext(), FullScreenWebActivity::class.java,"https://portal.example/fencing/fie-ranking/")
                        }

                        R.drawable.icon_club_rank -> {
                            startActivityWithParam(
                                requireContext(),
                                FullScreenWebActivity::class.java,
                                "https://portal.example/fencing/club-ranking/"
                            )
                        }

                        R.drawable.icon_global_match -> startActivity(
                            Intent(
                                requireContext(),
                                GlobalRankActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Linear search for the first item with the given icon. When no item has that icon it returns
     * 0, which looks the same as a match at the first position. For example, asking for the
     * encyclopedia icon when isShow was false yields 0, the training camp cell.
     */
    fun findFuncIndex(iconRes: Int): Int {
        funcItems.forEachIndexed { index, funcItem ->
            if(funcItem.iconRes == iconRes){
                return index
            }
        }

        return 0
    }


    /**
     * The adapter only reads funcItems when the grid asks for items, so it can be created before
     * funcItems is declared further down.
     */
    val funcAdapter = FuncAdapter()
    /**
     * Exposes the fragment to Java callers as a plain field.
     */
    @JvmField
    val firstTabFragment = HotContestFragment()
    /**
     * Content for the second page; onRefresh reaches it only when selectedTab is not 0.
     */
    val secondTabFragment = DevelopPageFragment()

    /**
     * Steps run in a set order because the refresh listener, tab helper and page callback all use
     * views that are assigned earlier in this method.
     */
    override fun createContentView(inflater:LayoutInflater, parent:ViewGroup?):View{
        rootView = inflater.inflate(R.layout.fragment_first_page, parent, false)
        // Kept for onCreateViewHolder, which inflates grid cells with it.
        this.inflater = inflater
        refreshLayout = rootView.findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener { onRefresh() }
        // The first tab fragment gets the same refresh layout, so the page and that fragment share
        // one spinner.
        firstTabFragment.refreshLayout = refreshLayout

        val coordinatorView = rootView.findViewById<CoordinatorView>(R.id.coordinator_view)
        val appbarLayout = rootView.findViewById<AppBarLayout>(R.id.appbar_layout)
        // Created only for its effect on the refresh layout, coordinator view and app bar; no
        // reference to it is kept here.
        val refreshTouchCoordinator = RefreshTouchCoordinator(refreshLayout, coordinatorView, appbarLayout)
        // The spinner starts just below the status bar and travels 64 dp further. For a 72 px
        // status bar and Dimens.dp(64f) of 192 px, the end offset is 264 px.
        val refreshTriggerOffset = DreamApp.getStatusBarHeight() + Dimens.dp(64f)
        refreshLayout.setProgressViewOffset(false, DreamApp.getStatusBarHeight(), refreshTriggerOffset)
        val top = DreamApp.getStatusBarHeight()
        // The scrolling header and the floating top area are both padded down by the status bar
        // height, so their content isn't drawn under it.
        ViewUtils.setPaddingTop(rootView.findViewById(R.id.set_padding_view), top)
        ViewUtils.setPaddingTop(rootView.findViewById(R.id.top_float_area), top)
        // Minimum height is the status bar plus 48 dp plus two minSpacing gaps. For example, 72 +
        // 144 + 2 × 24 = 264 px if minSpacing is 24 px.
        rootView.findViewById<View>(R.id.min_height_view).minimumHeight = top+Dimens.dp(48f)+Dimens.minSpacing+Dimens.minSpacing
        // The inline and floating search views share one handler.
        rootView.findViewById<View>(R.id.first_page_search).setOnClickListener { onFirstPageSearch() }
        rootView.findViewById<View>(R.id.first_page_search_float).setOnClickListener { onFirstPageSearch() }

        // funcItems outlives the view, so it is cleared first; otherwise recreating the view would
        // append a second copy of the items.
        funcItems.clear()
        // isShow decides whether the encyclopedia entry is included: 9 items when true, 8 when
        // false. The order is otherwise the same, and find-coach, the only item with a badge, is
        // last in both lists.
        if(AppSettings.isShow){
            funcItems.add(FuncItem(R.drawable.icon_training_camp, R.string.training_camp, 0))
            funcItems.add(FuncItem(R.drawable.icon_local_race, R.string.same_city_match, 0))
            funcItems.add(FuncItem(R.drawable.icon_points_ranking, R.string.personal_ranking, 0))
            funcItems.add(FuncItem(R.drawable.icon_fencing_encyclopedia, R.string.fencing_encyclopedia, 0))
            funcItems.add(FuncItem(R.drawable.icon_club, R.string.find_club, 0))
            funcItems.add(FuncItem(R.drawable.icon_club_rank, R.string.club_rank, 0))
            funcItems.add(FuncItem(R.drawable.icon_fie, R.string.global_rank, 0))
            funcItems.add(FuncItem(R.drawable.icon_fencing_video1, R.string.fencing_video, 0))
            funcItems.add(FuncItem(R.drawable.icon_find_coach, R.string.find_coach, R.drawable.shape_oval_e41b1b_size_8_8))
        }else{
            funcItems.add(FuncItem(R.drawable.icon_training_camp, R.string.training_camp, 0))
            funcItems.add(FuncItem(R.drawable.icon_local_race, R.string.same_city_match, 0))
            funcItems.add(FuncItem(R.drawable.icon_points_ranking, R.string.personal_ranking, 0))
            funcItems.add(FuncItem(R.drawable.icon_club, R.string.find_club, 0))
            funcItems.add(FuncItem(R.drawable.icon_club_rank, R.string.club_rank, 0))
            funcItems.add(FuncItem(R.drawable.icon_fie, R.string.global_rank, 0))
            funcItems.add(FuncItem(R.drawable.icon_fencing_video1, R.string.fencing_video, 0))
            funcItems.add(FuncItem(R.drawable.icon_find_coach, R.string.find_coach, R.drawable.shape_oval_e41b1b_size_8_8))
        }

        // With five columns, 9 items fill one full row and four cells of a second row.
        rootView.findViewById<RecyclerView>(R.id.func_list).also {recyclerView ->
            recyclerView.setupGridList(funcAdapter, spanCount = 5)
        }

        bannerLayout = rootView.findViewById(R.id.banner_layout)
        // Height keeps a fixed ratio to the banner width, which is the screen width minus 28 dp.
        // For a 1080 px screen and Dimens.dp(28f) of 84 px, (1080 - 84) × 0.2424 = 241.4,
        // truncated to 241 px.
        val bannerHeight = ((Dimens.screenWidth() - Dimens.dp(28f))*0.2424f).toInt()
        val params = bannerLayout.layoutParams
        // If the view has no layout params, its height is left unchanged. Otherwise the params are
        // assigned back so the view picks up the new height.
        if (params != null) {
            params.height = bannerHeight
            bannerLayout.layoutParams = params
        }
        bannerView = rootView.findViewById(R.id.banner)
        indicatorLayout = rootView.findViewById(R.id.indicator_layout)
        indicatorView = rootView.findViewById(R.id.indicator_view)
        indicatorView.setDotResource(R.drawable.shape_oval_ddd_size_5_5)
        // Ties the dots to the banner so the indicator follows its pages.
        indicatorView.setViewFlow(bannerView)

        tabLayout = rootView.findViewById(R.id.tab_layout)
        TabHelper(tabLayout).also {tabHelper ->
            tabHelper.normalTextSize = 18f
            tabHelper.selectedTextSize = 18f
            // Selected and normal tabs share size, color and weight, so text style does not mark
            // the selection.
            tabHelper.selectedTextColor = 0xff333437.toInt()
            tabHelper.normalTextColor = 0xff333437.toInt()
            tabHelper.bold = true

            // Only one tab is added, which matches the single page that FirstPageAdapter reports.
            tabHelper.addTab(R.string.sign_up_event)

            // Tab selections go to onSwitchTab, which moves the pager.
            TabHelper.bindTabSelection(tabHelper, ::onSwitchTab)
        }

        viewPager = rootView.findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = FirstPageAdapter(this)
        // Swipes feed back into the tab strip. The selectedTab check stops the resulting tab
        // selection from calling setCurrentItem again through onSwitchTab.
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position:Int){
                if(selectedTab != position){
                    selectedTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })

        // Start to load banners
        runWhenAdded {
            // The spinner shows while the banner request runs. BannerCallback gets this fragment
            // both through its constructor and through its fragment property.
            refreshLayout.isRefreshing = true
            ApiConfig.apiService.getBanner().enqueue(BannerCallback(this).also { it.fragment = this })
        }

        // Deferred until after layout, so the search anchor has a measured position when the guide
        // is placed against it.
        runAfterLayout(rootView, 50){
            val showGuide = PrefsStore.getBoolean2(guideKey)
            if(showGuide){
                val anchor = rootView.findViewById<View>(R.id.first_page_search)
                // GuideSecondStepHandler is passed as onShown, so it runs once this first guide is
                // displayed.
                GuideUtils.showGuide(
                    R.layout.layout_first_page_search_guide,
                    requireActivity(),
                    RectF(8f, 12f, 8f, 12f),
                    anchor,
                    onShown = GuideSecondStepHandler(this),
                    showAtTop = false
                )
            }
        }

        return rootView
    }

    /**
     * Registers with EventBus before the base class builds the view, and onDestroyView
     * unregisters. This ties FlagHolder delivery to the view's lifetime.
     */
    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View?{
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView(){
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Unread chat data is requested on every resume, but only when the session has user data;
     * UnreadCallback handles the result.
     */
    override fun onResume(){
        super.onResume()

        if(AliCloudSession.hasUserData()){
            ApiConfig.cache.getChatUnreadData().enqueue(UnreadCallback(this))
        }
    }

    /**
     * An enabled flag rebuilds the full 9-item list, the same list as the isShow branch in
     * createContentView. A disabled flag leaves the current list as it is.
     */
    @Subscribe
    fun onUpdateShowHide(event: FlagHolder){
        val enabled = event.enabled
        if(enabled){
            funcItems.clear()
            funcItems.add(FuncItem(R.drawable.icon_training_camp, R.string.training_camp, 0))
            funcItems.add(FuncItem(R.drawable.icon_local_race, R.string.same_city_match, 0))
            funcItems.add(FuncItem(R.drawable.icon_points_ranking, R.string.personal_ranking, 0))
            funcItems.add(FuncItem(R.drawable.icon_fencing_encyclopedia, R.string.fencing_encyclopedia, 0))
            funcItems.add(FuncItem(R.drawable.icon_club, R.string.find_club, 0))
            funcItems.add(FuncItem(R.drawable.icon_club_rank, R.string.club_rank, 0))
            funcItems.add(FuncItem(R.drawable.icon_fie, R.string.global_rank, 0))
            funcItems.add(FuncItem(R.drawable.icon_fencing_video1, R.string.fencing_video, 0))
            funcItems.add(FuncItem(R.drawable.icon_find_coach, R.string.find_coach, R.drawable.shape_oval_e41b1b_size_8_8))

            // A full refresh is used because the item count and every position may change.
            funcAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shared by the grid adapter, the view holder clicks and findFuncIndex.
     */
    val funcItems: ArrayList<FuncItem> = ArrayList<FuncItem>()
    val pendingItems: ArrayList<FuncItem> = ArrayList<FuncItem>()

    /**
     * Called by TabHelper on selection. The guard skips selections that came from the pager
     * callback, which has already set selectedTab.
     */
    private fun onSwitchTab(tab: TabLayout.Tab, position: Int){
        if(selectedTab != position){
            selectedTab = position
            viewPager.setCurrentItem(position)
        }
    }

    /**
     * Pull-to-refresh reloads only the fragment for the current tab: index 0 refreshes the first
     * tab with a dialog, and any other index refreshes the second.
     */
    private fun onRefresh(){
        when(selectedTab){
            DEFAULT_POSITION -> {
                firstTabFragment.onRefresh(showDialog = true)
            }
            else -> {
                secondTabFragment.onRefresh()
            }
        }
    }

    private fun onFirstPageSearch(){
        // Both search views delegate to ActionClickListener with 0 and this fragment, passing no
        // view.
        ActionClickListener(0, this).onClick(null)
    }

    /**
     * Reports one page, so createFragment is only asked for position 0 and returns
     * firstTabFragment; position 1 would map to secondTabFragment.
     */
    inner class FirstPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
        override fun getItemCount() = 1
        override fun createFragment(position: Int) : Fragment{
            return if(position == 1) secondTabFragment else firstTabFragment
        }
    }


}
