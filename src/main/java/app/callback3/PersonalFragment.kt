/*
 * Shows the signed-in user's profile (avatar, nickname, city and four follow counts) inside a
 * pull-to-refresh layout, drawn from the cached AliCloudSession.userData. loadUserData fetches
 * fresh data, keeps the old token, caches it in memory and in PrefsStore, then redraws through
 * refreshProfile. The EventBus handlers only set needsReload; the actual fetch happens later, in
 * onResume or when the fragment is shown again. The unread badge sits in LogUtils.badgeViews only
 * while the view exists.
 */
package app.callback3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.Dimens
import app.display.ViewUtils
import app.model.FollowChangedEvent
import app.model.UserDataChangedEvent
import app.store.AliCloudSession
import app.store.PrefsStore
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.UserDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.web.WebActivity
import logs.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.ToastUtils

class PersonalFragment : BaseFragment() {

    /**
     * Root of the inflated layout; every view lookup here goes through it, so createContentView
     * must run before refreshProfile or loadUserData's callback.
     */
    lateinit var refreshLayout: SwipeRefreshLayout

    var unreadMsgCount: TextView? = null
    /**
     * Set by the event handlers and cleared just before loadUserData, so one pending change causes
     * one reload.
     */
    var needsReload: Boolean = false
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        refreshLayout =
            inflater.inflate(R.layout.fragment_personal_page, container, false) as SwipeRefreshLayout
        refreshLayout.setOnRefreshListener(ActionCallback(0, this))
        val statusBarHeight = DreamApp.getStatusBarHeight()
        // The spinner starts at the status bar height and travels 64 dp further when pulled.
        refreshLayout.setProgressViewOffset(
            false, statusBarHeight,
            statusBarHeight + Dimens.dp(64f)
        )
        val topArea: View = refreshLayout.findViewById(R.id.top_area)
        ViewUtils.setPaddingTop(topArea, statusBarHeight)
        refreshLayout.findViewById<View>(R.id.avatar_and_name).setOnClickListener(MenuClickListener(this, 3))

        unreadMsgCount = refreshLayout.findViewById(R.id.unread_msg_count)

        refreshLayout.findViewById<View>(R.id.my_contest_layout).setOnClickListener(HomeMenuClickListener(this, 4))
        refreshLayout.findViewById<View>(R.id.message_layout).setOnClickListener(MenuClickListener(this, 4))
        refreshLayout.findViewById<View>(R.id.followed_athlete_layout).setOnClickListener(HomeMenuClickListener(this, 5))
        refreshLayout.findViewById<View>(R.id.followed_coach_layout).setOnClickListener(MenuClickListener(this, 5))
        refreshLayout.findViewById<View>(R.id.followed_referee_layout).setOnClickListener(HomeMenuClickListener(this, 6))
        refreshLayout.findViewById<View>(R.id.followed_club_layout).setOnClickListener(MenuClickListener(this, 6))
        refreshLayout.findViewById<View>(R.id.athlete_layout).setOnClickListener(HomeMenuClickListener(this, 7))
        refreshLayout.findViewById<View>(R.id.bind_func1).setOnClickListener(MenuClickListener(this, 7))
        refreshLayout.findViewById<View>(R.id.coach_referee_layout).setOnClickListener(HomeMenuClickListener(this, 0))
        refreshLayout.findViewById<View>(R.id.bind_func2).setOnClickListener(MenuClickListener(this, 0))
        refreshLayout.findViewById<View>(R.id.my_club).setOnClickListener(HomeMenuClickListener(this, 1))
        refreshLayout.findViewById<View>(R.id.bind_func3).setOnClickListener(MenuClickListener(this, 1))
        refreshLayout.findViewById<View>(R.id.my_order_layout).setOnClickListener(HomeMenuClickListener(this, 2))
        refreshLayout.findViewById<View>(R.id.share_app_layout).setOnClickListener(MenuClickListener(this, 2))
        refreshLayout.findViewById<View>(R.id.setting_layout).setOnClickListener(HomeMenuClickListener(this, 3))

        // Cached data is drawn at once; the RefreshTask given to runWhenAdded shows the spinner
        // and fetches fresh data.
        refreshProfile()
        runWhenAdded(RefreshTask(this))
        return refreshLayout
    }

    fun openBindBenefits(type: String) {
        val url = "https://app.example/fencing/bind-benefits/?type=$type"
        WebActivity.start(
            requireContext(),
            url,
            title = "",
            useWebTitle = true
        )
    }

    fun loadUserData() {
        val call = ApiConfig.client.getUserData()
        val callback = object : BaseCallback<UserDataBean>() {
            // Receives both success and failure, so the spinner stops either way.
            override fun onFinished(success: Boolean, cancelled: Boolean) {
                refreshLayout.isRefreshing = false
            }

            override fun onSuccess(result: HttpResult) {
                result as UserDataBean
                // A response without datas leaves the cache and screen unchanged.
                val newData = result.datas ?: return
                val oldData = AliCloudSession.userData
                // The token is carried over from the old cached user, so this profile response
                // never replaces it; on first load there is nothing to copy.
                if (oldData != null) {
                    newData.token = oldData.token
                }
                AliCloudSession.userData = newData
                // Persisted as JSON under server_ali_cloud_user_data as well as held in memory.
                val json = DreamApp.config.toJson(newData)
                PrefsStore.putString2("server_ali_cloud_user_data", json)

                refreshProfile()
            }
        }
        callback.fragment = this
        call.enqueue(callback)
    }

    fun refreshProfile() {
        val userData = AliCloudSession.userData ?: return
        val iconAvatar = refreshLayout.findViewById<ImageView>(R.id.icon_avatar)
        val avatarUrl = userData.photo
        // A null or blank photo shows the bundled avatar; otherwise Glide loads the resolved URL,
        // circle-cropped, with that drawable as placeholder.
        if (avatarUrl.isNullOrBlank()) {
            iconAvatar.setImageResource(R.drawable.icon_avatar_60)
        } else {
            (
                Glide.with(this)
                    .load(ApiConfig.resolveUrl(avatarUrl))
                    .centerCrop()
            ).circleCrop()
                .placeholder(R.drawable.icon_avatar_60)
                .into(iconAvatar)
        }
        val txtName = refreshLayout.findViewById<TextView>(R.id.name)
        txtName.text = userData.nickname

        val txtAddress = refreshLayout.findViewById<TextView>(R.id.address)
        val cityName = userData.cityname
        if (cityName.isNullOrBlank()) {
            txtAddress.visibility = View.GONE
        } else {
            txtAddress.visibility = View.VISIBLE
            txtAddress.text = cityName
        }

        val followedAthlete: TextView = refreshLayout.findViewById(R.id.followed_athlete)
        // Each count falls back to "0" when followdata or its field is null; with followdata null
        // all four read 0.
        followedAthlete.text = userData.followdata?.followcnt ?: "0"

        val followedCoach: TextView = refreshLayout.findViewById(R.id.followed_coach)
        followedCoach.text = userData.followdata?.followcnt1 ?: "0"

        val followedReferee: TextView = refreshLayout.findViewById(R.id.followed_referee)
        followedReferee.text = userData.followdata?.followcnt2 ?: "0"

        val followedClub: TextView = refreshLayout.findViewById(R.id.followed_club)
        followedClub.text = userData.followdata?.followcnt3 ?: "0"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView, so each created view has one registration;
        // EventBus rejects registering a subscriber twice.
        EventBus.getDefault().register(this)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // unreadMsgCount is assigned only in createContentView, so the badge is seeded and
        // registered only if that ran during super.onCreateView.
        unreadMsgCount?.let {
            ToastUtils.setCountText(it, LogUtils.unreadCount)
            LogUtils.badgeViews.add(it)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unreadMsgCount?.let {
            LogUtils.badgeViews.remove(it)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Reloads only when becoming visible with a pending change; refreshUnread below runs on
        // both hide and show.
        if (!hidden && needsReload) {
            needsReload = false
            loadUserData()
        }

        LogUtils.refreshUnread(null)
    }

    override fun onResume() {
        super.onResume()

        if (needsReload) {
            needsReload = false
            loadUserData()
        }
    }

    @Subscribe
    fun onUserDataChangedEvent(event: UserDataChangedEvent) {
        // Only marks the data stale, so an edit made on another screen is loaded when this page
        // returns.
        needsReload = true
    }

    @Subscribe
    fun onHasFollowEvent(event: FollowChangedEvent) {
        needsReload = true
    }

    companion object
}
