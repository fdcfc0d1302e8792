/*
 * Shows a user's space: a header with avatar, name, profile line, country, club, medal counts and
 * follow state, above four pager tabs (base info, medals, career, ranking). The userId from the
 * launch parameter goes to the fragments first. The first load starts through runDelayed, and
 * pull-to-refresh is routed through ActionCallback. Each load fills the header from the base data
 * response and also refreshes the data of the page on screen. Tabs and pager keep each other in
 * step through currentTab.
 */
package com.elvelix.android.ui.user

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
import app.avatar.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetUserBaseDataParam
import com.elvelix.android.bean.RegisterCodeParam
import com.elvelix.android.bean.UserBaseDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.top_area.TopGradientAreaLayout
import com.elvelix.android.widget.view_pager.CoordinatorView
import com.elvelix.android.widget.view_pager.RefreshTouchCoordinator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import android.view.ViewGroup
import android.widget.PopupWindow
import app.competition.ui.PriceClickListener
import app.display.Dimens
import app.display.TabHelper
import app.display.ViewUtils
import app.display.setTextWithArrow
import app.display.swordIconRes
import app.display.swordLabel
import app.follow.FollowHelper
import app.firstpage.ActionClickListener
import app.user.competition.MedalsCallback
import app.user.competition.MedalsFragment
import app.user.competition.RankingFragment
import app.user.competition.UserBaseInfoFragment
import app.user.competition.UserCompetitionFragment
import app.callback3.ActionCallback
import app.util.ToastUtils

/**
 * User Homepage (user space) activity.
 */
class UserHomepageActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout
    lateinit var topLayout: TopGradientAreaLayout
    lateinit var followHelper: FollowHelper

    @JvmField
    var userId: String = ""
    @JvmField
    var speciesIcon: Int = 0
    @JvmField
    var avatarUrl: String = ""
    /**
     * Shared guard for the tab listener and the page callback. Each one acts only when the
     * position differs, so selecting tab 2 sets currentTab to 2 first. The pager's echo for page 2
     * then does nothing, which stops the two from calling each other in a loop.
     */
    var currentTab: Int = 0

    /**
     * The first access happens in onCreate after super.onCreate, so restored fragments are found.
     * The adapter then hands out these same instances.
     */
    val infoFragment by lazy { restoredPage<UserBaseInfoFragment>(0) ?: UserBaseInfoFragment() }
    val medalFragment by lazy { restoredPage<MedalsFragment>(1) ?: MedalsFragment() }
    val careerFragment by lazy { restoredPage<UserCompetitionFragment>(2) ?: UserCompetitionFragment() }
    val rankingFragment by lazy { restoredPage<RankingFragment>(3) ?: RankingFragment() }

    // Pages restored by the pager after recreation are tagged "f" + item id.
    private inline fun <reified T : Fragment> restoredPage(index: Int): T? =
        supportFragmentManager.findFragmentByTag("f$index") as? T

    @JvmField
    var shareTitle = ""

    override fun usesLightStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ids go to the fragments before the layout inflates, so they are set before the pager
        // attaches any page.
        userId = stringParam
        medalFragment.code = userId
        careerFragment.registerCode = userId
        rankingFragment.groupName = userId

        setContentView(R.layout.activity_user_homepage)

        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(ActionCallback(12, this))
        RefreshTouchCoordinator(
            refreshLayout,
            findViewById<CoordinatorView>(R.id.coordinator_view),
            findViewById<AppBarLayout>(R.id.appbar_layout)
        )

        findViewById<View>(R.id.btn_share).setOnClickListener(
            ActionClickListener(28, this)
        )

        topLayout = findViewById(R.id.top_area)
        topLayout.setActivityBack(this)

        val topBg = findViewById<View>(R.id.top_bg)
        // Runs on each insets change. The top bar height is dpToPx(48f) plus the status bar
        // height. For example, 144 px plus a 72 px status bar gives 216 px, used as the top bar's
        // height and the background's minimum height.
        addInsetsListener { statusHeight, navHeight ->
            val maxHeight = Dimens.dpToPx(48f) + statusHeight
            setRefreshProgressOffset(refreshLayout, statusHeight)
            ViewUtils.setPaddingTop(topBg, statusHeight)
            topBg.setMinimumHeight(maxHeight)
            ViewUtils.setHeight(topLayout, maxHeight)
            ViewUtils.setPaddingTop(topLayout.setPaddingTopView, statusHeight)
            // Bottom padding equal to the navigation bar keeps the scrolling content above it.
            ViewUtils.setPaddingBottom(refreshLayout, navHeight)
        }

        tabLayout = findViewById(R.id.tab_layout)
        TabHelper(tabLayout).apply {
            addTextTab(R.string.base_info)
            addTextTab(R.string.medal_table)
            addTextTab(R.string.competition_career)
            addTextTab(R.string.points_ranking)
            // The callback reads viewPager, which is assigned only below. Since it is lateinit, a
            // selection delivered before that line would throw.
            TabHelper.bindTabSelection(this) { _, position ->
                if (currentTab != position) {
                    currentTab = position
                    viewPager.setCurrentItem(position)
                }
            }
        }

        viewPager = findViewById(R.id.view_pager)
        // 0 is ViewPager2's horizontal orientation.
        viewPager.setOrientation(0)
        viewPager.setAdapter(HomepagePagerAdapter(this))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentTab != position) {
                    currentTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })

        followHelper = FollowHelper(this, userId, "0")

        // The spinner is turned on by hand here because the first load does not come from a pull
        // gesture.
        runDelayed {
            refreshLayout.setRefreshing(true)
            loadUserBaseData()
        }
    }

    /**
     * The request runs asynchronously. The when block at the end runs right away, before any
     * response arrives, and refreshes only the current page. Page 0 has no branch; its data comes
     * from this response through infoFragment.
     */
    fun loadUserBaseData() {
        ApiConfig.apiService.getUserBaseData(GetUserBaseDataParam(userId, "0"))
            .enqueue(object : BaseCallback<UserBaseDataBean>() {

            override fun onFinished(success: Boolean, isLoadMore: Boolean) {
                // Runs whether the request succeeds or fails, so the spinner always stops.
                refreshLayout.setRefreshing(false)
            }

            override fun onSuccess(result: HttpResult) {
                result as UserBaseDataBean
                // With no data the header keeps whatever a previous load showed.
                val user = result.datas ?: return

            avatarUrl = ApiConfig.resolveUrl(user.photoUrl)
            speciesIcon = swordIconRes(user.species)

            findViewById<ImageView>(R.id.avatar).let { view ->
                Glide.with(this@UserHomepageActivity)
                    .load(avatarUrl)
                    .placeholder(speciesIcon)
                    .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                    .into(view)
            }

            // A null name becomes an empty string. The trimmed name is also used as the share
            // title.
            val name = user.name?.trim().orEmpty()
            shareTitle = name
            val nameView = findViewById<TextView>(R.id.name)
            setTextWithArrow(nameView, name, user.authstatus == "1", R.drawable.icon_athlete_bind)

            val copyLabel = DreamApp.getLocalizedString(R.string.copy)
            val copied = DreamApp.getLocalizedString(R.string.copy_complete)
            // Read after setTextWithArrow, so it copies what the view actually shows, trimmed.
            val nameText = nameView.text.toString().trim()
            // A long press shows a small copy label under the name; tapping it copies the name.
            nameView.setOnLongClickListener {
                val copyView = TextView(this@UserHomepageActivity).apply { text = copyLabel }
                val window = PopupWindow(copyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                copyView.setOnClickListener(PriceClickListener(nameText, window, copied, 2))
                window.showAsDropDown(nameView)
                // Returning true consumes the long press.
                true
            }

            topLayout.titleView?.text = user.name?.trim()

            // A slash goes in only when something is already written. For example, an empty sex
            // label, an age of 0 and a style label give just the style label. A sex label, age 25
            // and a style label give three parts joined by slashes.
            val sexAge = buildString {
                append(ToastUtils.sexLabel(user.sex))
                if (user.age > 0) {
                    if (!isBlank()) append("/")
                    append(DreamApp.getFormattedString(R.string.age, user.age))
                }
                val styleText = swordLabel(user.species)
                if (!styleText.isBlank()) {
                    if (!isBlank()) append("/")
                    append(styleText)
                }
            }
            findViewById<TextView>(R.id.sex_age_type).text = sexAge

            val country = user.country
            val flagView = findViewById<SimpleDraweeView>(R.id.country_icon)
            // Both are hidden first, so a reload without a country hides one shown earlier.
            flagView.setVisibility(View.GONE)
            val countryNameView = findViewById<TextView>(R.id.country_name)
            countryNameView.setVisibility(View.GONE)

            // Country is shown only when both its name and flag are present
            val hasCountry = country?.name_chn?.takeIf { !it.isBlank() }?.let { name ->
                val flag = country?.ico?.takeIf { !it.isBlank() } ?: return@let false
                countryNameView.setVisibility(View.VISIBLE)
                countryNameView.text = name
                flagView.setVisibility(View.VISIBLE)
                flagView.setImageURI(ApiConfig.resolveUrl(flag))
                true
            } ?: false

            val clubView = findViewById<TextView>(R.id.delegation)
            val clubName = user.delegationName?.trim()
            val hasClub = clubName?.takeIf { !it.isBlank() }?.let {
                clubView.setVisibility(View.VISIBLE)
                clubView.text = it
                true
            } ?: run {
                clubView.setVisibility(View.GONE)
                false
            }

            // 0 and 8 are View.VISIBLE and View.GONE. The separator shows only when both country
            // and club are shown.
            findViewById<View>(R.id.country_club_interval).setVisibility(
                if (hasCountry && hasClub) 0 else 8,
            )

            // Missing medal data shows 0 for each count.
            findViewById<TextView>(R.id.gold_medal_count).text =
                (user.medaldata?.goldcnt ?: 0).toString()
            findViewById<TextView>(R.id.silver_medal_count).text =
                (user.medaldata?.silvercnt ?: 0).toString()
            findViewById<TextView>(R.id.bronze_medal_count).text =
                (user.medaldata?.bronzecnt ?: 0).toString()

            // Only the string "1" counts as followed. Any other value, including null, shows the
            // user as not followed.
            followHelper.followed = user.followed == "1"
            followHelper.refreshIcon()

            infoFragment.personData = user
            infoFragment.updateSections()
        }
    })

        when (viewPager.currentItem) {
            2 -> careerFragment.groupDataHelper.loadGroups()
            1 -> ApiConfig.apiService.getMedalData(RegisterCodeParam(medalFragment.code))
                .enqueue(MedalsCallback(medalFragment))
            3 -> rankingFragment.groupDataHelper.loadGroups()
        }
    }

    /**
     * createFragment returns the activity's lazy instances rather than new ones, so each index
     * always maps to the same fragment the activity updates. Any index other than 1 to 3 gives the
     * info page.
     */
    inner class HomepagePagerAdapter(
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = 4
        override fun createFragment(index: Int): Fragment = when (index) {
            1 -> medalFragment
            2 -> careerFragment
            3 -> rankingFragment
            else -> infoFragment
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
