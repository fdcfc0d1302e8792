/*
 * Base screen for athlete-info forms: it binds the field views, fills them from a fetched child
 * record, and keeps each field's raw value in a string property beside its displayed text.
 * Subclasses set their layout, then call setupTopArea, bindViews and bindClickListeners. Pickers,
 * dialogs and activity results write back into both the view and the matching property, then call
 * onFormChanged so the subclass can react. onCreate registers with EventBus and reads childId from
 * the launch parameter; a BindChangedEvent reloads the record, and onDestroy unregisters.
 */
package app.athlete.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.switchanim.WaitDialogHelper
import app.api.ApiConfig
import app.api.BaseCallback
import app.model.BindChangedEvent
import app.ui.AppUtils
import app.ui.addTrimmedTextListener
import app.ui.base.BaseActivity
import app.avatar.AvatarEditActivity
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

abstract class AthleteInfoBaseActivity : AvatarEditActivity() {

    /**
     * These lateinit views are set only in bindViews, so showChildInfo, onActivityResult and the
     * input handlers throw if they run before it.
     */
    lateinit var avatarView: ImageView
    lateinit var inputNameView: TextView

    lateinit var countryView: TextView
    lateinit var sexView: TextView
    lateinit var birthdayView: TextView
    lateinit var bodyHeightView: TextView
    lateinit var bodyWeightView: TextView
    lateinit var swordTypeView: TextView
    lateinit var swordHandView: TextView
    lateinit var clubView: TextView

    /**
     * Last record set by loadChildren; it stays null until a request succeeds, and openContestInfo
     * does nothing while it is null.
     */
    var child: MyChildrenBean.Data? = null
    /**
     * Created in onCreate; SendRegisterCodeAction and RegisterCodeCallback use it, so they must
     * not run earlier.
     */
    lateinit var waitDlgHelper: WaitDialogHelper

    /**
     * Raw values kept apart from the display text, e.g. birthday holds the yyyy-MM-dd form while
     * birthdayView shows yyyy.MM.dd, and a blank club is displayed with the personal_vip string.
     */
    var childId = ""
    /**
     * Nullable because onUrlReceived stores the uploaded url as given, null included.
     */
    var avatarUrl: String? = ""
    var countryCode = ""
    var sex = ""
    var birthday = ""
    var bodyHeight = ""
    var bodyWeight = ""
    var sword = ""
    var swordHand = ""
    var club = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration makes onBindChild receive BindChangedEvent posts for as long as the screen
        // lives; onDestroy undoes it.
        EventBus.getDefault().register(this)
        // The launch parameter is the child id; when it is blank, bind events trigger no reload.
        childId = stringParam
        waitDlgHelper = WaitDialogHelper(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun setupTopArea(titleRes: Int) {
        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(titleRes)
        // Kept so showChildInfo can hide this button when checkstatus is 2; tapping it goes to
        // AthleteFieldClickListener with code 5.
        rightImageView = topArea.rightImageView
        rightImageView?.setImageResource(R.drawable.icon_more_black)
        rightImageView?.setOnClickListener(AthleteFieldClickListener(this, 5))
        initTopArea(null, topArea, topArea, findViewById<View>(R.id.activity_layout))
    }

    /**
     * These views may be null: the first two are set only through setupTopArea, checkStatusView is
     * never assigned here, and uploadHintView is null when the layout lacks it.
     */
    var rightImageView: ImageView? = null
    var checkStatusView: View? = null
    var uploadHintView: TextView? = null

    fun bindViews() {
        uploadHintView = findViewById(R.id.upload_hint)
        avatarView = findViewById(R.id.avatar_icon)
        inputNameView = findViewById(R.id.input)
        // Only an editable name field reports changes
        (inputNameView as? EditText)?.addTrimmedTextListener {
            onFormChanged()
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

    fun bindClickListeners() {
        // Each row gets a fixed code: AthleteFieldClickListener 0 to 4 for avatar, sex, height,
        // sword and club, and AthleteFieldPickListener 0 to 3 for country, birthday, weight and
        // hand. Rows a layout lacks are skipped by the safe call.
        findViewById<View?>(R.id.avatar_layout)?.setOnClickListener(AthleteFieldClickListener(this, 0))
        findViewById<View?>(R.id.select_country_layout)?.setOnClickListener(AthleteFieldPickListener(this, 0))
        findViewById<View?>(R.id.select_sex_layout)?.setOnClickListener(AthleteFieldClickListener(this, 1))
        findViewById<View?>(R.id.select_birthday_layout)?.setOnClickListener(AthleteFieldPickListener(this, 1))
        findViewById<View?>(R.id.add_height_layout)?.setOnClickListener(AthleteFieldClickListener(this, 2))
        findViewById<View?>(R.id.add_weight_layout)?.setOnClickListener(AthleteFieldPickListener(this, 2))
        findViewById<View?>(R.id.select_sword_layout)?.setOnClickListener(AthleteFieldClickListener(this, 3))
        findViewById<View?>(R.id.select_sword_hand_layout)?.setOnClickListener(AthleteFieldPickListener(this, 3))
        findViewById<View?>(R.id.select_club_layout)?.setOnClickListener(AthleteFieldClickListener(this, 4))
    }

    fun loadChildren() {
        // Only success is handled here, so a failed request leaves child and every field as they
        // were.
        ApiConfig.apiService.getMyChildren(ChildIdParam(childId)).enqueue(object : BaseCallback<MyChildrenBean>() {
            override fun onSuccess(response: HttpResult) {
                response as MyChildrenBean
                // child is replaced on every success; a null datas list sets it to null and skips
                // showChildInfo.
                child = response.datas?.firstOrNull()
                child?.let { showChildInfo(it) }
            }
        })
    }

    open fun showChildInfo(child: MyChildrenBean.Data) {
        // checkstatus 0 shows the status view and any other value hides it; 2 also hides the more
        // button, which nothing here makes visible again.
        checkStatusView?.visibility = if (child.checkstatus == "0") View.VISIBLE else View.GONE
        if (child.checkstatus == "2") {
            rightImageView?.visibility = View.GONE
        }
        // Without userdata only the status views change, and all field properties keep their
        // previous values.
        val userData = child.userdata ?: return

        // A missing photo becomes blank, and the placeholder is the icon for the child's sword
        // type.
        avatarUrl = userData.photoUrl ?: ""
        val avatarRequest = (
            com.bumptech.glide.Glide.with(this).load(ApiConfig.resolveUrl(avatarUrl)).fitCenter()
        ).circleCrop() as RequestBuilder<*>
        avatarRequest.placeholder(AppUtils.getSwordIconRes(userData.species)).into(avatarView)

        inputNameView.text = userData.name

        // A missing countryinfo leaves countryCode blank.
        countryCode = userData.countryinfo?.code ?: ""
        val countryName = AppUtils.getLocalizedName(userData.countryinfo?.name_chn, userData.countryinfo?.name_en)
        // Select fields pass the select1 hint with colorIndex 0, while height and weight pass add1
        // with 1.
        setFieldText(countryView, countryName, R.string.select1, 0)

        sex = userData.sex ?: ""
        setFieldText(sexView, AppUtils.getGenderName(userData.sex), R.string.select1, 0)

        birthday = userData.birthday ?: ""
        // The stored birthday stays in the received form; the field shows it parsed as yyyy-MM-dd
        // and reformatted as yyyy.MM.dd.
        setFieldText(birthdayView, AppUtils.parseAndFormatDate(userData.birthday, "yyyy-MM-dd", "yyyy.MM.dd"), R.string.select1, 0)

        bodyHeight = userData.height ?: ""
        val height = userData.height
        // The unit is appended only to non-blank values, e.g. 170 shows 170cm, while a blank or
        // null height is passed on unchanged with the add1 hint.
        setFieldText(bodyHeightView, if (AppUtils.isNotBlank(height)) "${height}cm" else height, R.string.add1, 1)

        bodyWeight = userData.weight ?: ""
        val weight = userData.weight
        setFieldText(bodyWeightView, if (AppUtils.isNotBlank(weight)) "${weight}kg" else weight, R.string.add1, 1)

        sword = userData.species ?: ""
        setFieldText(swordTypeView, AppUtils.getSwordName(userData.species), R.string.select1, 0)

        swordHand = userData.hand ?: ""
        setFieldText(swordHandView, AppUtils.getHandName(userData.hand), R.string.select1, 0)

        club = userData.delegationCode ?: ""
        // A blank delegation code shows the personal_vip label instead of a club name, the same
        // rule onActivityResult applies.
        if (club.isBlank()) {
            setFieldText(clubView, DreamApp.getLocalizedString(R.string.personal_vip), R.string.select1, 0)
        } else {
            setFieldText(clubView, userData.delegationName, R.string.select1, 0)
        }
    }

    /**
     * Launches ContestInfoDemoActivity with the localized title, child id, name, check status
     * (defaulting to "0"), type and 96.
     */
    fun openContestInfo(titleRes: Int, type: Int) {
        val title = DreamApp.getLocalizedString(titleRes)
        val childId = childId
        val child = this.child
        if (child != null) {
            val name = child.userdata?.name ?: ""
            val status = child.checkstatus ?: "0"
            BaseActivity.launchPage(this, ContestInfoDemoActivity::class.java, title, childId, name, status, type, 96)
        }
    }

    /**
     * Requests a 1:1 circular crop with a 600 by 600 output before opening the photo picker.
     */
    fun configureImagePicker() {
        val photoHelper = this.photoHelper
        photoHelper.cropEnabled = true
        photoHelper.aspectX = 1
        photoHelper.aspectY = 1
        photoHelper.circleCrop = true
        photoHelper.outputWidth = 600
        photoHelper.outputHeight = 600
        super.showPhotoDialog()
    }

    /**
     * Hides the upload hint, shows the avatar view loaded from the full url, stores the url and
     * notifies the form.
     */
    override fun onUrlReceived(url: String) {
        uploadHintView?.visibility = View.GONE
        avatarView.visibility = View.VISIBLE
        val avatarRequest = (
            com.bumptech.glide.Glide.with(this).load(ApiConfig.resolveUrl(url)).fitCenter()
        ).circleCrop() as RequestBuilder<*>
        avatarRequest.into(avatarView)
        avatarUrl = url
        onFormChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled pick keeps the old value.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Request 1 carries the picked country's code and name extras; a missing code becomes
            // blank.
            1 -> {
                if (data != null) {
                    countryCode = data.getStringExtra("select_country_code") ?: ""
                    countryView.text = data.getStringExtra("select_country_name")
                    countryView.setTextColor(-13421513)
                    onFormChanged()
                }
            }
            // Request 2 carries a club code and name; a blank or missing code shows personal_vip
            // instead of the name.
            2 -> {
                if (data != null) {
                    club = data.getStringExtra("code") ?: ""
                    if (club.isBlank()) {
                        clubView.setText(R.string.personal_vip)
                    } else {
                        clubView.text = data.getStringExtra("name")
                    }
                    clubView.setTextColor(-13421513)
                    onFormChanged()
                }
            }
        }
    }

    open fun onFormChanged() {
        // Subclasses override to react to form changes
    }

    /**
     * Does nothing in this class; subclasses decide how the text, the hint resource and colorIndex
     * are shown.
     */
    open fun setFieldText(view: TextView, text: String?, hintRes: Int, colorIndex: Int) {
    }

    @Subscribe
    fun onBindChild(event: BindChangedEvent) {
        // A blank childId skips the reload.
        if (!childId.isBlank()) {
            loadChildren()
        }
    }
}
