/*
 * Provides the shared base for the club screens: it holds the club id, the fetched club data, the
 * venue images and the views that show them. onCreate reads clubId from stringParam, creates the
 * inflater and the wait dialog helper, and computes imageHeight. Subclasses must call initViews
 * before bindClubData, because bindClubData writes into the lateinit avatarView and inputNameView.
 * initTitleBar sets up the title and back navigation, and routes taps on the more button to
 * ClickHandler 18. MyClubCallback, ClubRegisterCodeAction and ClubDeleteCallback all read or write
 * this activity's state.
 */
package app.club2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.AvatarEditActivity
import app.display.Dimens
import app.switchanim.WaitDialogHelper
import app.ui.actions.ClickHandler
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

abstract class ClubBaseActivity : AvatarEditActivity() {
    // 俱乐部 ID
    @JvmField
    var clubId = ""

    // 俱乐部数据
    @JvmField
    var clubData: MyClubBean.BackData? = null

    // 场地图片列表
    @JvmField
    val venueImages = ArrayList<MyClubBean.ImageData>()

    // 布局加载器
    lateinit var inflater: LayoutInflater

    // 更多按钮
    var moreButton: ImageView? = null

    // 俱乐部头像
    lateinit var avatarView: ImageView

    // 输入框，俱乐部名称
    lateinit var inputNameView: TextView

    // 剑道馆数量
    lateinit var kendoNumberView: TextView

    // 场地面积
    lateinit var venueAreaView: TextView

    // 俱乐部所在城市
    lateinit var cityView: TextView

    // 俱乐部详情地址
    lateinit var addressView: TextView

    // 俱乐部图片高度
    var imageHeight = 0

    // 俱乐部 logo 地址
    @JvmField
    var logoUrl = ""

    // 等待对话框
    lateinit var waitDlgHelper: WaitDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        clubId = stringParam

        inflater = LayoutInflater.from(this)

        waitDlgHelper = WaitDialogHelper(this)

        // Takes half of the screen width less 42 dp, then scales it by 3/4 using integer math. For
        // example, on a 1080 px screen where 42 dp is 126 px: (1080 - 126) / 2 = 477, and 477 * 3
        // / 4 = 357.
        imageHeight = (Dimens.screenWidth() - Dimens.dpToPx(42f)) / 2 * 3 / 4
    }

    fun initTitleBar(titleId: Int) {
        val topArea: TopWhiteAreaLayout = findViewById(R.id.top_area)
        topArea.apply {
            setActivityBack(this@ClubBaseActivity)
            setTitle(titleId)
            // 更多
            moreButton = rightImageView
            // moreButton is nullable, so the ?. calls skip the icon and the listener when
            // rightImageView is null.
            moreButton?.setImageResource(R.drawable.icon_more_black)
        }
        // 点击删除
        moreButton?.setOnClickListener(ClickHandler(18, this))
        setupInsets(null, topArea, topArea, findViewById<View>(R.id.activity_layout))
    }

    fun initViews() {
        avatarView = findViewById(R.id.avatar_icon)
        // 输入框，俱乐部名称
        inputNameView = findViewById(R.id.input)

        // 剑道馆数量
        kendoNumberView = findViewById(R.id.number_of_kendo)

        // 场地面积
        venueAreaView = findViewById(R.id.venue_area)

        // 俱乐部所在城市
        cityView = findViewById(R.id.city)

        // 俱乐部详情地址
        addressView = findViewById(R.id.detail_address)
    }

    open fun bindClubData(data: MyClubBean.BackData) {
        // A reply without delegationdata leaves every view and field unchanged.
        val delegationdata = data.delegationdata ?: return

        // A null logo is stored as an empty string; avatarView shows the default club icon as a
        // placeholder.
        logoUrl = delegationdata.logoUrl ?: ""

        Glide.with(this)
            .load(ApiConfig.resolveUrl(logoUrl))
            .placeholder(R.drawable.icon_club_default)
            .into(avatarView)
        inputNameView.text = delegationdata.delegationName

        // 场地图片
        val infos = delegationdata.venueImglst
        // A null venue list keeps the previous images; a non-null list replaces them entirely, and
        // an empty list clears them.
        if (infos != null) {
            venueImages.clear()
            venueImages.addAll(infos)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
