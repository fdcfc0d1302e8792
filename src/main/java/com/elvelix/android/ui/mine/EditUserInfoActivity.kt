/*
 * Profile editing screen: it fills the avatar, nickname and city from the session's user data,
 * then lets the user replace the avatar through the photo flow inherited from AvatarEditActivity
 * and pick a city through a screen that reports back with request code 1. Two values are tracked
 * beside the views: avatarUrl is set from the stored photo or from each upload result, and
 * cityCode from the stored city or from the picker result. They start as empty strings and stay
 * empty when nothing is stored or picked. @JvmField exposes both as plain public fields to Java
 * callers. The title bar's save action is a UserInfoClickListener with index 0.
 */
package com.elvelix.android.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.AvatarEditActivity
import app.callback3.UserInfoClickListener
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.firstpage.ActionClickListener
import app.store.AliCloudSession
import app.store.PrefsStore

class EditUserInfoActivity : AvatarEditActivity() {

    private lateinit var avatarView: ImageView
    private lateinit var uploadHintView: TextView
    lateinit var inputNickView: EditText
    private lateinit var addressView: TextView

    @JvmField
    var cityCode = ""
    @JvmField
    var avatarUrl = ""

    companion object {
        const val DEFAULT_VALUE = 0

        //点击头像
        @JvmStatic
        fun openImagePicker(activity: EditUserInfoActivity) {
            // Crop settings are applied before the dialog opens: a 1:1 circular crop with a 600 by
            // 600 output.
            activity.photoHelper.apply {
                cropEnabled = true
                aspectX = 1
                aspectY = 1
                circleCrop = true
                outputWidth = 600
                outputHeight = 600
            }
            activity.showPhotoDialog()
        }
    }

    /**
     * Runs with the URL of the uploaded avatar. The hint is swapped for the image, which is loaded
     * through ApiConfig.resolveUrl, while avatarUrl keeps the URL exactly as received.
     */
    override fun onUrlReceived(url: String) {
        uploadHintView.visibility = View.GONE
        avatarView.visibility = View.VISIBLE
        Glide.with(this).load(ApiConfig.resolveUrl(url)).fitCenter().circleCrop().into(avatarView)
        avatarUrl = url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_info)
        findViewById<TopWhiteAreaLayout>(R.id.top_area).apply {
            setActivityBack(this@EditUserInfoActivity)
            setTitle(R.string.personal_info)
            rightTxtView.setText(R.string.save)
            // Save uses a UserInfoClickListener with index 0; the address row below uses index 1.
            rightTxtView.setOnClickListener(UserInfoClickListener(this@EditUserInfoActivity, 0))

            setupInsets(null, this, this, this@EditUserInfoActivity.findViewById<View>(R.id.activity_layout))
        }

        val avatarLayout = findViewById<View>(R.id.avatar_layout)
        avatarLayout.setOnClickListener(ActionClickListener(9, this))
        uploadHintView = avatarLayout.findViewById(R.id.upload_hint)
        avatarView = avatarLayout.findViewById(R.id.avatar_icon)

        inputNickView = findViewById<View>(R.id.nick_layout).findViewById(R.id.input)

        findViewById<View>(R.id.select_address).apply {
            setOnClickListener(UserInfoClickListener(this@EditUserInfoActivity, 1))
            findViewById<TextView>(R.id.title).setText(R.string.address1)
            addressView = findViewById(R.id.operate)
        }

        // The !! throws if the session holds no user data, so this screen needs a stored user
        // before it opens.
        val d = AliCloudSession.instance.userData!!
        val photo = d.photo
        // A null or whitespace-only photo shows the upload hint and leaves avatarUrl empty.
        if (photo == null || photo.isBlank()) {
            uploadHintView.visibility = View.VISIBLE
            avatarView.visibility = View.GONE
        } else {
            uploadHintView.visibility = View.GONE
            avatarView.visibility = View.VISIBLE
            Glide.with(this).load(ApiConfig.resolveUrl(photo)).centerCrop().circleCrop().into(avatarView)
            avatarUrl = photo
        }
        inputNickView.setText(d.nickname)
        val city = d.city
        val cityname = d.cityname
        // With no stored city, addressView keeps its layout text and cityCode stays empty. The
        // shown name comes from cityname, but cityCode comes from city.
        if (city != null && !city.isBlank()) {
            addressView.text = cityname
            addressView.setTextColor(0xFF333437.toInt())
            cityCode = city
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data for request code 1 changes the address. orEmpty turns
        // a missing city extra into "" for both the code and the label.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val privince = data.getStringExtra("province_code")
                    val privinceName = data.getStringExtra("province_name")
                    cityCode = data.getStringExtra("city_code").orEmpty()
                    val cityName = data.getStringExtra("city_name").orEmpty()
                    addressView.text = cityName
                    addressView.setTextColor(0xFF333437.toInt())

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The two stored selection indices are removed when the screen is destroyed, so they do
        // not outlive it.
        run {
            PrefsStore.removeKey("select_province_index")
            PrefsStore.removeKey("select_city_index")
        }

    }

}
