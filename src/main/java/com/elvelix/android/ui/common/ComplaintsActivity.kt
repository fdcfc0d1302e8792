/*
 * Report form with eight reason options, a free-text box whose length is shown against 200, an
 * image slot and a commit button. The reason starts from the string parameter passed to the
 * activity. Option, image and commit clicks are handled by listener objects that receive this
 * activity, and the uploaded image arrives through onUrlReceived.
 */
package com.elvelix.android.ui.common

import app.ui.actions.ActionClickListener
import app.ui.actions.ClickHandler
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.AvatarEditActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.switchanim.WaitDialogHelper
import app.display.EditTextBinder
import app.complaint.MultiClickListener

class ComplaintsActivity : AvatarEditActivity() {
    lateinit var inputContentView: EditText
    lateinit var inputCountView: TextView
    lateinit var imageView: SimpleDraweeView
    lateinit var waitDlgHelper: WaitDialogHelper
    @JvmField
    var reason: String = ""
    @JvmField
    var pendingText = ""
    @JvmField
    var imagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reason = stringParam

        setContentView(R.layout.activity_complaints)

        val topArea= findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        topArea.setTitle(R.string.report_content)

        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))

        // One list instance is shared by every option listener, and all eight views are in it
        // before onCreate returns.
        val viewList = ArrayList<View>()
        bindReasonOption(findViewById(R.id.complaints_reason1), viewList, "1")
        bindReasonOption(findViewById(R.id.complaints_reason2), viewList, "2")
        bindReasonOption(findViewById(R.id.complaints_reason3), viewList, "3")
        bindReasonOption(findViewById(R.id.complaints_reason4), viewList, "4")
        bindReasonOption(findViewById(R.id.complaints_reason5), viewList, "5")
        bindReasonOption(findViewById(R.id.complaints_reason6), viewList, "6")
        bindReasonOption(findViewById(R.id.complaints_reason7), viewList, "7")
        // The other option uses code "8", after the seven numbered ones.
        bindReasonOption(findViewById(R.id.complaints_reason_other), viewList, "8")

        inputContentView = findViewById(R.id.input_reason)
        inputCountView = findViewById(R.id.input_count)
        imageView = findViewById(R.id.upload_image)

        // The counter shows the current length; for example, 12 typed characters show "12/200".
        // The text itself is not cut here.
        EditTextBinder.addTextChangedCallback(inputContentView, {
            inputCountView.text = "${it.length}/200"
        })

        imageView.setOnClickListener(ActionClickListener(17, this))
        findViewById<View>(R.id.commit).setOnClickListener(ClickHandler(25, this))

        waitDlgHelper = WaitDialogHelper(this)
    }

    /**
     * The view joins the shared list before its listener is built, so the list each listener
     * receives always contains its own option.
     */
    fun bindReasonOption(option: View, viewList: ArrayList<View>, reasonCode: String) {
        viewList.add(option)
        option.setOnClickListener(MultiClickListener(viewList, this, reasonCode, DEFAULT_REASON))
    }

    /**
     * The raw value is kept in imagePath, while the preview loads the URL form produced by
     * ApiConfig.resolveUrl.
     */
    override fun onUrlReceived(value: String) {
        imagePath = value
        imageView.setImageURI(ApiConfig.resolveUrl(value))
    }

    companion object {
        const val DEFAULT_REASON = 0
        const val DEFAULT_VALUE = 0
    }
}
