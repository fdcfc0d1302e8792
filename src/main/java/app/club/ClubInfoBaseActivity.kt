/*
 * Base screen for a club's details. onCreate reads the club id and prepares the inflater, the
 * wait-dialog helper and the image width. initViews and setupTopArea wire the views, and bindClub
 * fills them from server data. Subclasses must call initViews after setting their layout, because
 * findViewById only finds views once the layout exists and bindClub writes to those lateinit
 * views.
 */
package app.club

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.display.Dimens
import app.avatar.AvatarEditActivity
import com.elvelix.android.R
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

abstract class ClubInfoBaseActivity : AvatarEditActivity() {

    lateinit var inputNameView: TextView
    lateinit var pisteNumView: TextView
    lateinit var areaView: TextView
    lateinit var addressView: TextView
    var moreIcon: ImageView? = null
    lateinit var cityView: TextView

    lateinit var avatarView: ImageView
    lateinit var waitDlgHelper: app.switchanim.WaitDialogHelper
    lateinit var inflater: LayoutInflater

    var itemWidth: Int = 0
    var backData: MyClubBean.BackData? = null

    var logoUrl: String = ""
    val venueImages = ArrayList<MyClubBean.ImageData>()
    var clubId: String = ""

    fun initViews() {
        avatarView = findViewById(R.id.avatar_icon)
        inputNameView = findViewById(R.id.input)
        pisteNumView = findViewById(R.id.number_of_kendo)
        areaView = findViewById(R.id.venue_area)
        cityView = findViewById(R.id.city)
        addressView = findViewById(R.id.detail_address)
    }

    fun setupTopArea(titleRes: Int) {
        val topArea: TopWhiteAreaLayout = findViewById(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(titleRes)
        // rightImageView may be missing, which leaves moreIcon null; when present it gets the more
        // icon and a click handler.
        moreIcon = topArea.rightImageView?.apply {
            setImageResource(R.drawable.icon_more_black)
            setOnClickListener(ActivityClickListener(0, this@ClubInfoBaseActivity))
        }
        applyWindowInsets(null, topArea, topArea, findViewById(R.id.activity_layout))
    }


    open fun bindClub(data: MyClubBean.BackData) {
        // Without delegation data the method returns before touching any view; a null logo URL
        // becomes an empty string before it is resolved.
        val delegation = data.delegationdata ?: return
        logoUrl = delegation.logoUrl ?: ""
        com.bumptech.glide.Glide.with(this)
            .load(ApiConfig.resolveUrl(logoUrl))
            .placeholder(R.drawable.icon_club_default)
            .into(avatarView)
        inputNameView.text = delegation.delegationName
        // The image list is replaced only when the server sends one; a null list keeps the
        // previous images.
        delegation.venueImglst?.let {
            venueImages.clear()
            venueImages.addAll(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clubId = stringParam
        inflater = LayoutInflater.from(this)
        waitDlgHelper = app.switchanim.WaitDialogHelper(this)
        // Integer math: a 1080 px screen with 42 dp at 126 px gives (1080 - 126) / 2 = 477, then
        // 477 * 3 / 4 = 357.
        itemWidth = ((Dimens.screenWidth() - Dimens.dpToPx(42f)) / 2) * 3 / 4
    }

}
