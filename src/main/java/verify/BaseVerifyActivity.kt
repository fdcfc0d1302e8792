/*
 * Shows a name-and-photo application form whose look depends on an approval state string. onCreate
 * reads the name and state from page parameters, binds the top bar, name input and photo views,
 * and draws them through refreshViews before asking the subclass to load a saved record. A loaded
 * record comes back through showDetail, which maps the server status to the local state and
 * redraws. An uploaded image arrives through onUrlReceived and is kept in pic. Subclasses supply
 * the strings and the load and submit calls.
 */
package verify

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.club.ActivityClickListener
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.avatar.AvatarEditActivity

abstract class BaseVerifyActivity : AvatarEditActivity() {
    lateinit var inputNameView: EditText
    lateinit var userIdView: ImageView
    lateinit var clickUploadView: View
    lateinit var rightTxtView: TextView
    var name = ""
    //审批状态：0 未申请 1 已通过 2 待审核 3不通过
    var state = ""
    var pic = ""

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // name and state must be set before refreshViews, which reads state; stringParam2 only
        // prefills the name input below.
        val params = getPageParams()
        name = params.stringParam1
        state = params.stringParam3
        initData()
        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(getTitleRes())
        // Every lateinit view field is assigned before refreshViews, which touches all of them and
        // would throw if one were still unset.
        rightTxtView = topArea.rightTxtView

        applyWindowInsets(null, topArea, topArea, findViewById<View>(R.id.activity_layout))
        val nameLayout = findViewById<View>(R.id.name_layout)
        nameLayout.findViewById<TextView>(com.elvelix.android.R.id.title).setText(R.string.name1)
        inputNameView = nameLayout.findViewById(R.id.input)
        inputNameView.setText(params.stringParam2)
        userIdView = findViewById(R.id.user_id)
        clickUploadView = findViewById(R.id.click_upload_layout)
        clickUploadView.setOnClickListener(OnClick(this, 0))
        refreshViews()
        // Runs last because its answer arrives through showDetail, which writes into the views
        // bound above.
        loadRecord(name)
    }

    final override fun onUrlReceived(url: String) {
        clickUploadView.setVisibility(View.GONE)
        userIdView.setVisibility(View.VISIBLE)
        val fullUrl = ApiConfig.resolveUrl(url)
        com.bumptech.glide.Glide.with(this).load(fullUrl).centerInside().into(userIdView)
        // pic keeps the url exactly as the upload returned it; only the displayed image uses the
        // expanded ApiClient.getImageUrl form.
        pic = url
    }

    abstract fun getWaitTextRes(): Int

    abstract fun getFailTextRes(): Int

    abstract fun getRightTextRes(): Int

    abstract fun initData()

    abstract fun getTitleRes(): Int

    abstract fun loadRecord(id: String)

    abstract fun submit(name: String, id: String, imageUrl: String)

    abstract fun refreshData()

    /**
     * States "0" (not applied) and "3" (rejected) are the editable ones, with the right button and
     * an enabled name input; every other state leaves the form read-only.
     */
    final fun refreshViews() {
        if (state == "0" || state == "3") {
            rightTxtView.setVisibility(View.VISIBLE)
            rightTxtView.setText(getRightTextRes())
            rightTxtView.setOnClickListener(ActivityClickListener(24, this))
        } else {
            rightTxtView.setVisibility(View.GONE)
        }

        val stateView = findViewById<TextView>(R.id.show_state)
        stateView.setVisibility(View.GONE)
        if ("2" == state) {
            stateView.setVisibility(View.VISIBLE)
            stateView.setTextColor(-1537520)
            stateView.setBackgroundColor(-2842)
            stateView.setText(getWaitTextRes())
        } else if ("3" == state) {
            stateView.setVisibility(View.VISIBLE)
            stateView.setTextColor(-1828069)
            stateView.setBackgroundColor(-7711)
            stateView.setText(getFailTextRes())
        }

        //真实姓名
        if (state == "0" || state == "3") {
            inputNameView.setEnabled(true)
            inputNameView.setTextColor(-13421513)
        } else {
            inputNameView.setEnabled(false)
            inputNameView.setTextColor(-6710112)
        }
        //照片
        if (state == "3") {
            // Only a rejected application makes the shown photo clickable again; in every other
            // state any earlier listener is cleared.
            userIdView.setOnClickListener(OnClick(this, 1))
        } else {
            userIdView.setOnClickListener(null)
        }
    }

    final fun showDetail(name: String?, pic: String?, status: String?, remark: String?) {
        inputNameView.setText(name)
        // A null or blank pic leaves the upload placeholder showing and the photo view as it was.
        this.pic = pic ?: ""
        if (!this.pic.isBlank()) {
            val fullUrl = ApiConfig.resolveUrl(this.pic)
            com.bumptech.glide.Glide.with(this).load(fullUrl).centerInside().into(userIdView)
            clickUploadView.setVisibility(View.GONE)
            userIdView.setVisibility(View.VISIBLE)
        }
        // Server status codes differ from local states: server "0" becomes "2" (pending) and "2"
        // becomes "3" (rejected), while null or any unknown value falls back to "0".
        state = when (status) {
            "0" -> "2"
            "1" -> "1"
            "2" -> "3"
            else -> "0"
        }
        refreshViews()
        //若是原因不为空 则显示不通过的原因卡片
        val reasonLayout = findViewById<View>(R.id.rejection_layout)
        reasonLayout.setVisibility(View.GONE)
        // Example: status "2" with remark "blurry" gives state "3", so the card shows "blurry"; a
        // null or blank remark keeps the card hidden.
        if (state == "3" && remark != null && !remark.isBlank()) {
            reasonLayout.setVisibility(View.VISIBLE)
            val reasonTxt = findViewById<TextView>(R.id.reason_for_rejection)
            reasonTxt.setText(remark)
        }
    }
}
