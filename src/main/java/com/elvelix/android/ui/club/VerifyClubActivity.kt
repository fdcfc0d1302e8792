/*
 * Lets the user enter an applicant name and upload two photos for a club, and shows the current
 * review state. onCreate reads the club id, the preset name and the state from the intent params.
 * It then wires the views, calls updateViews to decide which controls respond, and requests the
 * existing apply record through ApplyRecordCallback. Upload results return through onUrlReceived.
 * That method uses uploadFirst to pick slot one or two, shows the image and stores the returned
 * URL in photoUrl1 or photoUrl2.
 */
package com.elvelix.android.ui.club

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.AvatarEditActivity
import app.club.verify.VerifyClubToggleListener
import app.club.verify.ApplyRecordCallback
import app.club.verify.VerifyClubClickListener
import app.display.MainHandler
import app.util.DispatchTask
import app.common.MainRunnable
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class VerifyClubActivity : AvatarEditActivity() {

    lateinit var rightTxtView: TextView
    lateinit var inputNameView: EditText
    lateinit var userIdView: ImageView
    lateinit var clickUploadView: View
    lateinit var userIdView2: ImageView
    lateinit var clickUploadView2: View
    @JvmField
    var clubId: String = ""
    /**
     * Compared as a string in updateViews: "0" and "3" make the name editable and show the verify
     * button, "2" and "3" show a status banner, and only "3" enables the photo delete handlers.
     */
    var verifyState: String = ""

    /**
     * Selects the slot in onUrlReceived: true routes the URL to the first photo and false to the
     * second; nothing in this class assigns it.
     */
    @JvmField
    var uploadFirst = false
    /**
     * Holds the URL exactly as received, before ApiConfig.resolveUrl is applied, so the unresolved
     * form is what stays in these fields.
     */
    @JvmField
    var photoUrl1: String = ""
    @JvmField
    var photoUrl2: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentParams = this.intentParams
        clubId = intentParams.stringParam1
        verifyState = intentParams.stringParam3
        setContentView(R.layout.activity_verify_club)
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle(R.string.verify_apply)
        rightTxtView = topAreaLayout.rightTxtView
        val activityLayout: View = findViewById(R.id.activity_layout)
        setupInsets(null, topAreaLayout, topAreaLayout, activityLayout)
        val nameLayout = findViewById<View>(R.id.name_layout)
        nameLayout.findViewById<TextView>(R.id.title).setText(R.string.club_apply_person)
        inputNameView = nameLayout.findViewById(R.id.input)
        // Prefilled from stringParam2; updateViews later decides whether the field stays editable.
        inputNameView.setText(intentParams.stringParam2)
        findViewById<View>(R.id.sample).setOnClickListener(VerifyClubClickListener(this, CLICK_SAMPLE_1))
        userIdView = findViewById(R.id.user_id)
        clickUploadView = findViewById(R.id.click_upload_layout)
        clickUploadView.setOnClickListener(VerifyClubToggleListener(this, ACTION_UPLOAD_1))
        findViewById<View>(R.id.sample2).setOnClickListener(VerifyClubClickListener(this, CLICK_SAMPLE_2))
        userIdView2 = findViewById(R.id.user_id2)
        clickUploadView2 = findViewById(R.id.click_upload_layout2)
        // Every lateinit view must be assigned before updateViews runs below, because reading an
        // unassigned one throws UninitializedPropertyAccessException.
        clickUploadView2.setOnClickListener(VerifyClubToggleListener(this, ACTION_UPLOAD_2))
        // 根据 verifyState 决定
        updateViews()
        // The record request is sent without waiting for it; ApplyRecordCallback is handed this
        // activity to act on the reply.
        var call = ApiConfig.apiService.getBindDelegationRecord(RegisterCodeParam2(clubId))
        call.enqueue(ApplyRecordCallback(this))
    }

    override fun onUrlReceived(url: String) {
        // In both branches the upload prompt is hidden and the image view shown at once. The
        // resolved URL is posted to a task on the main handler after 500 ms, and each slot uses a
        // different task class with its own code.
        if (uploadFirst) {
            clickUploadView.visibility = View.GONE
            userIdView.visibility = View.VISIBLE
            var resolvedUrl = ApiConfig.resolveUrl(url)
            MainHandler.handler.postDelayed(DispatchTask(this, 8, resolvedUrl), 500)
            photoUrl1 = url
        } else {
            clickUploadView2.visibility = View.GONE
            userIdView2.visibility = View.VISIBLE
            var resolvedUrl = ApiConfig.resolveUrl(url)
            MainHandler.handler.postDelayed(MainRunnable(this, 3, resolvedUrl), 500)
            photoUrl2 = url
        }
    }

    fun updateViews() {
        // Any state other than "0" or "3", including the empty default, hides the verify button.
        if (verifyState != "0" && verifyState != "3") {
            rightTxtView.visibility = View.GONE
        } else {
            rightTxtView.setText(R.string.verify)
            rightTxtView.setOnClickListener(VerifyClubClickListener(this, CLICK_SAVE))
        }

        val showState = findViewById<TextView>(R.id.show_state)
        // Hidden first so that states with no banner, such as "0", show nothing.
        showState.visibility = View.GONE
        if (verifyState == "2") {
            showState.visibility = View.VISIBLE
            // These are ARGB literals with an opaque 0xff alpha. They exceed Int range and are
            // typed as Long, so toInt() is needed to pass them as colors.
            showState.setTextColor(0xffe88a10.toInt())
            showState.setBackgroundColor(0xfffff4e6.toInt())
            showState.setText(R.string.verify_wait)
        } else if (verifyState == "3") {
            showState.visibility = View.VISIBLE
            showState.setTextColor(0xffe41b1b.toInt())
            showState.setBackgroundColor(0xffffe1e1.toInt())
            showState.setText(R.string.verify_fail)
        }

        if (verifyState == "0" || verifyState == "3") {
            inputNameView.isEnabled = true
            inputNameView.setTextColor(0xff333437.toInt())
        } else {
            inputNameView.isEnabled = false
            inputNameView.setTextColor(0xff999ca0.toInt())
        }
        // Delete handlers are attached only for state "3"; every other state sets null so that
        // tapping a photo does nothing.
        if (verifyState == "3") {
            userIdView.setOnClickListener(VerifyClubToggleListener(this, ACTION_DELETE_1))
            userIdView2.setOnClickListener(VerifyClubClickListener(this, CLICK_DELETE_2))
        } else {
            userIdView.setOnClickListener(null)
            userIdView2.setOnClickListener(null)
        }
    }

    /**
     * CLICK_* values go to VerifyClubClickListener and ACTION_* values go to
     * VerifyClubToggleListener. The numbers repeat across the two sets, so a code only has meaning
     * together with the listener class it is passed to.
     */
    companion object {
        const val initialValue = 0
        private val ACTION_UPLOAD_1 = 0
        private val CLICK_SAMPLE_1 = 0
        private val CLICK_SAMPLE_2 = 1
        private val ACTION_UPLOAD_2 = 1
        private val CLICK_SAVE = 2
        private val ACTION_DELETE_1 = 2
        private val CLICK_DELETE_2 = 3
    }
}
