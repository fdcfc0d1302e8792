/*
 * Holds the shared screen for applying with a name and an ID photo; subclasses supply the texts,
 * the record loading and the submit call. onCreate reads the record id, name and state from the
 * intent params, wires the views, calls refreshState and then loadRecord. showRecord maps the
 * server status onto the local state codes, fills the views and calls refreshState. refreshState
 * applies visibility, colours, the enabled state and click handlers for the current state.
 * onUrlReceived keeps the uploaded picture's URL in picUrl.
 */
package verify

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.AvatarEditActivity
import app.ui.common.ActionClickListener
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

abstract class VerifyBaseActivity : AvatarEditActivity() {

    /**
     * Called in onCreate before any findViewById, so it must set up the layout that holds
     * top_area, name_layout, user_id and the other views looked up there.
     */
    abstract fun setupViews()

    abstract fun loadRecord(id: String)

    abstract fun submitApply(name: String, id: String, imageUrl: String)

    abstract fun getRightTextId(): Int

    abstract fun getTitleTextId(): Int

    abstract fun getWaitingTextId(): Int

    abstract fun getRejectedTextId(): Int

    abstract fun onRetryClick()

    /** Tapping the rejected ID photo, or submitting without one (ActionClickListener kind 23). */
    fun onRetry() = onRetryClick()

    /**
     * These lateinit views are assigned in onCreate; reading them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rightTxtView: TextView

    lateinit var inputNameView: EditText

    lateinit var userIdView: ImageView

    lateinit var clickUploadView: View

    /**
     * Filled from stringParam1 in onCreate and passed to loadRecord.
     */
    var recordId = ""

    // 0-待提交，1-已通过，2-审核中，3-被拒绝
    var state = ""

    var picUrl = ""

    /**
     * Swaps the upload placeholder for the image view and loads the new picture into it.
     */
    final override fun onUrlReceived(url: String) {
        clickUploadView.visibility = View.GONE
        userIdView.visibility = View.VISIBLE
        com.bumptech.glide.Glide.with(this@VerifyBaseActivity).load(ApiConfig.resolveUrl(url))
                .centerInside().into(userIdView)

        picUrl = url ?: ""
    }

    /**
     * For example, status "2" with remark "blurry" gives state "3" and shows "blurry" in the
     * rejection layout. Null or unknown status gives "0". A blank pic leaves the image views as
     * they were.
     */
    fun showRecord(name: String?, pic: String?, status: String?, remark: String?) {
        inputNameView.setText(name)
        picUrl = pic ?: ""
        if (picUrl.isBlank().not()) {
            com.bumptech.glide.Glide.with(this@VerifyBaseActivity).load(ApiConfig.resolveUrl(picUrl))
                    .centerInside().into(userIdView)
            clickUploadView.visibility = View.GONE
            userIdView.visibility = View.VISIBLE
        }
        // 服务端状态：0-审核中，1-已通过，2-被拒绝
        state = when (status) {
            "0" -> {
                "2"
            }
            "1" -> {
                "1"
            }
            "2" -> {
                "3"
            }
            else -> {
                "0"
            }
        }
        refreshState()
        // The layout is hidden first so an earlier reason does not stay on screen. It is shown
        // again only for a rejected record with a non-blank remark.
        val rejectionLayout = findViewById<View>(R.id.rejection_layout)
        rejectionLayout.visibility = View.GONE
        if (state == "3" && !remark.isNullOrBlank()) {
            rejectionLayout.visibility = View.VISIBLE
            val reasonView = findViewById<TextView>(R.id.reason_for_rejection)
            reasonView.text = remark
        }
    }

    fun refreshState() {
        // The right-hand button appears only in the "0" and "3" states; in every other state it is
        // hidden.
        if (state == "0" || state == "3") {
            rightTxtView.visibility = View.VISIBLE
            rightTxtView.setText(getRightTextId())
            rightTxtView.setOnClickListener(ActionClickListener(23, this))
        } else {
            rightTxtView.visibility = View.GONE
        }
        val stateView = findViewById<TextView>(R.id.show_state)
        // show_state is visible only for "2" (waiting) and "3" (rejected), each with its own text
        // colour, background and string.
        stateView.visibility = View.GONE
        if (state == "2") {
            stateView.visibility = View.VISIBLE
            stateView.setTextColor(-0x1775f0)
            stateView.setBackgroundColor(-0xb1a)
            stateView.setText(getWaitingTextId())
        } else if (state == "3") {
            stateView.visibility = View.VISIBLE
            stateView.setTextColor(-0x1be4e5)
            stateView.setBackgroundColor(-0x1e1f)
            stateView.setText(getRejectedTextId())
        }
        // The name can be edited only before submission or after rejection; otherwise the field is
        // disabled and gets a different text colour.
        if (state == "0" || state == "3") {
            inputNameView.isEnabled = true
            inputNameView.setTextColor(-0xcccbc9)

        } else {
            inputNameView.isEnabled = false
            inputNameView.setTextColor(-0x666360)
        }

        // Outside the rejected state the listener is cleared, so a tap handler set while rejected
        // does not outlive that state.
        if (state == "3") {
            userIdView.setOnClickListener {
                onRetry()
            }
        } else {
            userIdView.setOnClickListener(null)
        }
    }

    /**
     * Order matters here. setupViews must run before the lookups, and every lateinit view must be
     * assigned before refreshState uses it. loadRecord runs last so showRecord can update views
     * that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val p = intentParams
        recordId = p.stringParam1
        // The initial state comes straight from the intent, already in the local codes, and the
        // record loaded later may replace it.
        state = p.stringParam3
        setupViews()
        val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        topWhiteAreaLayout.setTitle(getTitleTextId())
        rightTxtView = topWhiteAreaLayout.rightTxtView
        val activityLayout = findViewById<View>(R.id.activity_layout)
        setupInsets(null, topWhiteAreaLayout, topWhiteAreaLayout, activityLayout)
        val nameLayout = findViewById<View>(R.id.name_layout)
        val titleView = nameLayout.findViewById<TextView>(R.id.title)
        titleView.setText(R.string.name1)
        inputNameView = nameLayout.findViewById<EditText>(R.id.input)
        inputNameView.setText(p.stringParam2)
        userIdView = findViewById<ImageView>(R.id.user_id)
        clickUploadView = findViewById(R.id.click_upload_layout)
        // Tapping the placeholder opens the photo dialog.
        clickUploadView.setOnClickListener { showPhotoDialog() }
        refreshState()
        loadRecord(recordId)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
