/*
 * Shows the user's profile and follow counts inside a SwipeRefreshLayout and keeps them current.
 * Data flows from getUserData() through UserDataCallback into UserAccount, and updateUserInfo
 * always draws from UserAccount.instance.userData rather than from a response. A fetch starts on
 * swipe, once after the view is built, and on resume or unhide when an EventBus event has set
 * needsRefresh.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.store.AliCloudSession as UserAccount
import app.model.FollowChangedEvent
import app.model.UserDataChangedEvent
import app.display.Dimens
import app.display.ViewUtils
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.web.WebActivity

/**
 * 显示用户个人页面的 Fragment。
 */
class PersonalPageFragment : BaseFragment() {

    /** 设置 SwipeRefreshLayout 作为视图的根布局 */
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * 创建个人页面视图。
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        refreshLayout = inflater.inflate(R.layout.fragment_personal_page, container, false) as SwipeRefreshLayout
        // A swipe already shows the spinner, so this listener only enqueues the request;
        // UserDataCallback.onFinish hides it.
        refreshLayout.setOnRefreshListener { ApiConfig.client.getUserData().enqueue(UserDataCallback(this)) }
        // 按状态栏高度调整顶部间距
        val statusBarHeight = DreamApp.getStatusBarHeight()
        // Both arguments come from the status bar height: the height itself, and the height plus
        // 64 dp converted to pixels by Dimens.dpToPx.
        refreshLayout.setProgressViewOffset(false, statusBarHeight, statusBarHeight + Dimens.dpToPx(64f))
        ViewUtils.setPaddingTop(refreshLayout.findViewById(R.id.top_area), statusBarHeight)

        // Codes are unique only within one listener class: 2 goes to avatar_and_name through
        // MineActionClickListener and to setting_layout through MineNavigationClickListener.
        refreshLayout.findViewById<View>(R.id.avatar_and_name).setOnClickListener(MineActionClickListener(this, 2))

        refreshLayout.findViewById<View>(R.id.followed_athlete_layout).setOnClickListener(MineNavigationClickListener(this, 3))
        refreshLayout.findViewById<View>(R.id.followed_coach_layout).setOnClickListener(MineActionClickListener(this, 3))

        refreshLayout.findViewById<View>(R.id.followed_referee_layout).setOnClickListener(MineNavigationClickListener(this, 4))
        refreshLayout.findViewById<View>(R.id.followed_club_layout).setOnClickListener(MineActionClickListener(this, 4))

        refreshLayout.findViewById<View>(R.id.athlete_layout).setOnClickListener(MineNavigationClickListener(this, 5))
        refreshLayout.findViewById<View>(R.id.bind_func1).setOnClickListener(MineActionClickListener(this, 5))

        refreshLayout.findViewById<View>(R.id.coach_referee_layout).setOnClickListener(MineNavigationClickListener(this, 6))
        refreshLayout.findViewById<View>(R.id.bind_func2).setOnClickListener(MineActionClickListener(this, 6))

        refreshLayout.findViewById<View>(R.id.my_club).setOnClickListener(MineNavigationClickListener(this, 0))
        refreshLayout.findViewById<View>(R.id.bind_func3).setOnClickListener(MineActionClickListener(this, 0))

        refreshLayout.findViewById<View>(R.id.my_order_layout).setOnClickListener(MineNavigationClickListener(this, 1))
        refreshLayout.findViewById<View>(R.id.share_app_layout).setOnClickListener(MineActionClickListener(this, 1))

        refreshLayout.findViewById<View>(R.id.setting_layout).setOnClickListener(MineNavigationClickListener(this, 2))

        // Draws any cached account data straight away, then hands RefreshUserInfoAction to
        // runDelayed to fetch fresh data with the spinner shown.
        updateUserInfo()
        runDelayed(RefreshUserInfoAction(this))
        return refreshLayout
    }

    /**
     * 打开绑定优惠的页面。
     */
    fun openBindBenefits(type: String) {
        val beneficiaryUrl = "https://app.example/fencing/bind-benefits/?type=$type"
        WebActivity.start(requireContext(), beneficiaryUrl, "", true)
    }

    /**
     * 更新用户信息显示。
     */
    fun updateUserInfo() {
        // Without stored user data the method returns and the views keep their inflated state.
        val userData = UserAccount.instance.userData ?: return

        // 设置用户头像
        refreshLayout.findViewById<ImageView>(R.id.icon_avatar).let { view ->
            val url = userData.photo
            // A null or blank photo shows the bundled avatar; otherwise Glide loads the address
            // from ApiClient.getImageUrl, center-cropped, with that same avatar as placeholder.
            if (url.isNullOrBlank()) {
                view.setImageResource(R.drawable.icon_avatar_60)
            } else {
                ((
                    Glide.with(this).load(ApiConfig.resolveUrl(url)).centerCrop()
                ).circleCrop() as RequestBuilder<*>)
                    .placeholder(R.drawable.icon_avatar_60).into(view)
            }
        }

        // 设置昵称和城市
        refreshLayout.findViewById<TextView>(R.id.name).text = userData.nickname
        refreshLayout.findViewById<TextView>(R.id.address).let { view ->
            val cityname = userData.cityname
            // Visibility is set on both branches because a later call may follow one that hid the
            // line.
            if (cityname.isNullOrBlank()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = cityname
            }
        }

        // 设置关注数量
        refreshLayout.findViewById<TextView>(R.id.followed_athlete).text = userData.followdata?.followcnt ?: "0"
        // Like the athlete count, followcnt1, followcnt2 and followcnt3 fill coach, referee and
        // club, each showing 0 when followdata or its field is null.
        refreshLayout.findViewById<TextView>(R.id.followed_coach).text = userData.followdata?.followcnt1 ?: "0"
        refreshLayout.findViewById<TextView>(R.id.followed_referee).text = userData.followdata?.followcnt2 ?: "0"
        refreshLayout.findViewById<TextView>(R.id.followed_club).text = userData.followdata?.followcnt3 ?: "0"
    }

    /**
     * 是否需要重新获取用户数据。
     */
    private var needsRefresh = false

    /**
     * 当用户信息改变时，标记需要刷新。
     *
     * @param event 用户信息改变的事件。
     */
    @Subscribe
    fun onUserDataChangedEvent(event: UserDataChangedEvent) {
        // Only marks the flag; the fetch waits for onResume or onHiddenChanged.
        needsRefresh = true
    }

    /**
     * 当关注信息改变时，标记需要刷新。
     *
     * @param event 关注信息改变的事件。
     */
    @Subscribe
    fun onHasFollowEvent(event: FollowChangedEvent) {
        needsRefresh = true
    }

    /**
     * Fragment 创建视图时的回调。
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Fragment 销毁视图时的回调。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fragment 恢复时的回调。
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // Cleared before enqueueing, so a second resume before the response does not fetch
            // again; this path does not turn the spinner on, though onFinish still turns it off.
            needsRefresh = false
            ApiConfig.client.getUserData().enqueue(UserDataCallback(this))
        }
    }

    /**
     * Fragment 隐藏状态改变时的回调。
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers a fragment shown again in place, where onResume does not run; hiding never
        // fetches.
        if (!hidden && needsRefresh) {
            needsRefresh = false
            ApiConfig.client.getUserData().enqueue(UserDataCallback(this))
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
