/*
 * Backs the shared athlete profile form. setupTopArea, bindViews and bindClickListeners wire the
 * layout, then loadChildInfo fetches the athlete by childId and fillForm copies the record into
 * both the raw-value fields and the display views. Pickers report back through onActivityResult,
 * onUrlReceived and the select callbacks. Each of them writes a raw-value field, updates the
 * matching view and calls the onFormChanged hook. EventBus registration spans onCreate to
 * onDestroy, so a BindChangedEvent posted in between reloads the record.
 */
package app.athlete

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.AvatarEditActivity
import app.display.EditTextBinder
import app.display.firstNonBlank
import app.display.formatDateString
import app.display.handLabel
import app.display.swordIconRes
import app.display.swordLabel
import app.model.BindChangedEvent
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.ChildIdParam
import com.elvelix.android.bean.MyChildrenBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.match_analysis.ContestInfoDemoActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseAthleteInfoActivity : AvatarEditActivity() {

    /**
     * Left null here; when no view is assigned, fillForm's visibility change is skipped.
     */
    protected var statusView: View? = null

    private var uploadHintView: TextView? = null
    private lateinit var avatarView: ImageView
    lateinit var waitDlgHelper: WaitDialogHelper

    lateinit var inputNameView: TextView
    protected lateinit var countryView: TextView
    lateinit var sexView: TextView
    lateinit var birthdayView: TextView
    lateinit var bodyHeightView: TextView
    lateinit var bodyWeightView: TextView
    lateinit var swordTypeView: TextView
    lateinit var swordHandView: TextView
    private lateinit var clubView: TextView
    protected var moreButton: ImageView? = null

    /**
     * Last record stored by loadChildInfo. It is reset to null when the response has no entry,
     * which also makes openContestInfo return early.
     */
    @JvmField
    protected var childData: MyChildrenBean.Data? = null
    @JvmField
    var childId: String = ""
    /**
     * Holds the url as received, not the ApiConfig.resolveUrl form used only for display.
     */
    @JvmField
    var avatarUrl: String = ""
    @JvmField
    var countryCode: String = ""
    /**
     * These fields hold codes rather than labels: sex is "M" or "F", swordType "F", "S" or "E",
     * and swordHand "L" or "R" when set by the select callbacks. fillForm copies server values as
     * they come, turning null into an empty string.
     */
    @JvmField
    var sex: String = ""
    @JvmField
    var birthday: String = ""
    @JvmField
    var height: String = ""
    @JvmField
    var weight: String = ""
    @JvmField
    var swordType: String = ""
    @JvmField
    var swordHand: String = ""
    @JvmField
    var clubCode: String = ""

    /**
     * Final, so every form handles a new avatar the same way. The upload hint is hidden and the
     * image is circle-cropped, and onFormChanged runs only after avatarUrl holds the new url.
     */
    final override fun onUrlReceived(url: String) {
        uploadHintView?.visibility = View.GONE
        avatarView.visibility = View.VISIBLE
        // Shared Glide request setup
        val builder = (Glide.with(this).load(ApiConfig.resolveUrl(url)).fitCenter() as RequestBuilder<*>).circleCrop() as RequestBuilder<*>
        builder.into(avatarView)
        avatarUrl = url
        onFormChanged()
    }

    /**
     * Must run before fillForm, onUrlReceived or onActivityResult, because those touch lateinit
     * views that would throw if unassigned. Typing triggers onFormChanged only when the name view
     * is an EditText.
     */
    protected fun bindViews() {
        uploadHintView = findViewById(R.id.upload_hint)
        avatarView = findViewById(R.id.avatar_icon)
        inputNameView = findViewById(R.id.input)
        inputNameView.let { view ->
            if (view is EditText) {
                EditTextBinder.bind(view) { onFormChanged() }
            }
        }
        countryView = findViewById(R.id.select_country)
        sexView = findViewById(R.id.select_sex)
        birthdayView = findViewById(R.id.select_birthday)
        bodyHeightView = findViewById(R.id.add_height)
        bodyWeightView = findViewById(R.id.add_weight)
        swordTypeView = findViewById(R.id.select_sword)
        swordHandView = findViewById(R.id.select_sword_hand)
        clubView = findViewById(R.id.select_club)
    }

    /**
     * Hook for subclasses to react to any edit; the base does nothing.
     */
    open fun onFormChanged() {}


    /**
     * Uses only the first entry of datas. childData is overwritten even when the list is empty or
     * null, but in that case the form keeps its old contents.
     */
    protected fun loadChildInfo() {
        ApiConfig.apiService.getMyChildren(ChildIdParam(childId)).enqueue(object : BaseCallback<MyChildrenBean>() {
            override fun onSuccess(result: HttpResult) {
                result as MyChildrenBean
                val data = result.datas?.firstOrNull()
                childData = data
                if (data != null) {
                    fillForm(data)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // A blank childId makes onBindChild skip reloading.
        childId = stringParam
        waitDlgHelper = WaitDialogHelper(this)
    }

    /**
     * Unregistering here pairs with the register in onCreate; being final keeps that pair from
     * being broken by a subclass.
     */
    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onBindChild(event: BindChangedEvent) {
        // Reloads on every BindChangedEvent, but only when there is a child id to query.
        if (childId.isNotBlank()) {
            loadChildInfo()
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
        if (resultCode != -1) return
        when (requestCode) {
            // Request 1 returns a country: the code is kept for the form and the name is shown, in
            // the same color the select callbacks use.
            1 -> if (data != null) {
                countryCode = data.getStringExtra("select_country_code") ?: ""
                countryView.text = data.getStringExtra("select_country_name")
                countryView.setTextColor(-0xcccbc9)
                onFormChanged()
            }
            // Request 2 returns a club. A blank or missing code shows the personal_vip label
            // instead of any returned name.
            2 -> if (data != null) {
                clubCode = data.getStringExtra("code") ?: ""
                if (clubCode.isBlank()) {
                    clubView.setText(R.string.personal_vip)
                } else {
                    clubView.text = data.getStringExtra("name")
                }
                clubView.setTextColor(-0xcccbc9)
                onFormChanged()
            }
        }
    }

    /**
     * The two listener classes alternate row by row with indices 0 to 4, and
     * ProfileEditClickListener index 5 is attached to the more button in setupTopArea. Rows absent
     * from a layout are skipped by the ?. call.
     */
    protected fun bindClickListeners() {
        findViewById<View>(R.id.avatar_layout)?.setOnClickListener(ProfileEditClickListener(this, 0))
        findViewById<View>(R.id.select_country_layout)?.setOnClickListener(ChildInfoClickListener(this, 0))
        findViewById<View>(R.id.select_sex_layout)?.setOnClickListener(ProfileEditClickListener(this, 1))
        findViewById<View>(R.id.select_birthday_layout)?.setOnClickListener(ChildInfoClickListener(this, 1))
        findViewById<View>(R.id.add_height_layout)?.setOnClickListener(ProfileEditClickListener(this, 2))
        findViewById<View>(R.id.add_weight_layout)?.setOnClickListener(ChildInfoClickListener(this, 2))
        findViewById<View>(R.id.select_sword_layout)?.setOnClickListener(ProfileEditClickListener(this, 3))
        findViewById<View>(R.id.select_sword_hand_layout)?.setOnClickListener(ChildInfoClickListener(this, 3))
        findViewById<View>(R.id.select_club_layout)?.setOnClickListener(ProfileEditClickListener(this, 4))
    }

    /**
     * Also assigns moreButton, so it must run before fillForm for the checkstatus "2" rule to hide
     * that button.
     */
    protected fun setupTopArea(@StringRes titleResId: Int) {
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle(titleResId)
        moreButton = topAreaLayout.rightImageView
        moreButton?.setImageResource(R.drawable.icon_more_black)
        moreButton?.setOnClickListener(ProfileEditClickListener(this, 5))
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))
    }

    /**
     * checkstatus "0" shows statusView and any other value hides it. "2" hides moreButton, and no
     * other value shows it again. Without userdata, the method stops after these two steps and
     * leaves the fields untouched.
     */
    protected open fun fillForm(data: MyChildrenBean.Data) {
        statusView?.visibility = if (data.checkstatus == "0") View.VISIBLE else View.GONE
        if (data.checkstatus == "2") {
            moreButton?.visibility = View.GONE
        }

        val userData = data.userdata ?: return
        // The placeholder icon is picked from species and is shown while the avatar loads.
        avatarUrl = userData.photoUrl ?: ""
        (((Glide.with(this).load(ApiConfig.resolveUrl(avatarUrl)).fitCenter() as RequestBuilder<*>).circleCrop() as RequestBuilder<*>)
            .placeholder(swordIconRes(userData.species)) as RequestBuilder<*>)
            .into(avatarView)

        inputNameView.text = userData.name

        countryCode = userData.countryinfo?.code ?: ""
        // Each field stores its raw value, then passes setFieldText a label, a hint and an align
        // mode. The mode is 0 for select rows and 1 for the height and weight add rows.
        setFieldText(countryView, firstNonBlank(userData.countryinfo?.name_chn, userData.countryinfo?.name_en), R.string.select1, 0)

        sex = userData.sex ?: ""
        setFieldText(sexView, ToastUtils.sexLabel(userData.sex), R.string.select1, 0)

        birthday = userData.birthday ?: ""
        // The displayed date is reformatted from yyyy-MM-dd to yyyy.MM.dd, while birthday keeps
        // the server string.
        setFieldText(birthdayView, formatDateString(userData.birthday, "yyyy-MM-dd", "yyyy.MM.dd"), R.string.select1, 0)

        height = userData.height ?: ""
        // A numeric height gets a unit, so "175" shows as "175cm". A value that isNumeric rejects
        // is shown unchanged; weight follows the same rule with "kg".
        val heightText = if (ToastUtils.isNumeric(userData.height)) "${userData.height}cm" else userData.height
        setFieldText(bodyHeightView, heightText, R.string.add1, 1)

        weight = userData.weight ?: ""
        val weightText = if (ToastUtils.isNumeric(userData.weight)) "${userData.weight}kg" else userData.weight
        setFieldText(bodyWeightView, weightText, R.string.add1, 1)

        swordType = userData.species ?: ""
        setFieldText(swordTypeView, swordLabel(userData.species), R.string.select1, 0)

        swordHand = userData.hand ?: ""
        setFieldText(swordHandView, handLabel(userData.hand), R.string.select1, 0)

        clubCode = userData.delegationCode ?: ""
        // A blank delegationCode shows the personal_vip label, matching how onActivityResult
        // treats a blank club code.
        if (clubCode.isBlank()) {
            setFieldText(clubView, DreamApp.getLocalizedString(R.string.personal_vip), R.string.select1, 0)
        } else {
            setFieldText(clubView, userData.delegationName, R.string.select1, 0)
        }
    }

    /**
     * Does nothing here; subclasses decide how the label, hint and align mode are rendered.
     */
    protected open fun setFieldText(view: TextView, text: String?, @StringRes hintResId: Int, alignMode: Int) {}

    /**
     * Returns early until loadChildInfo has stored a record. A missing checkstatus is sent as "0"
     * and a missing name as an empty string.
     */
    fun openContestInfo(@StringRes titleResId: Int, imageRes: Int) {
        val title = DreamApp.getLocalizedString(titleResId)
        val childId = childId
        val childData = childData ?: return
        val personalInfo = childData.userdata
        launchActivity(ContestInfoDemoActivity::class.java, title, childId, personalInfo?.name ?: "", childData.checkstatus ?: "0", intParam = imageRes)
    }

    // Lets the companion reach the superclass implementation.
    private fun superShowPhotoDialog() {
        super.showPhotoDialog()
    }

    /**
     * applyCropDefaults sets a square 1:1 crop, scaled to 600 by 600, on photoHelper. It then
     * opens AvatarEditActivity's photo dialog directly, bypassing any showPhotoDialog override in
     * subclasses.
     */
    companion object {
        @JvmStatic
        fun applyCropDefaults(activity: BaseAthleteInfoActivity) {
            activity.photoHelper.apply {
                isCrop = true
                aspectX = 1
                aspectY = 1
                isScale = true
                outputX = 600
                outputY = 600
            }
            activity.superShowPhotoDialog()
        }
    }
}
