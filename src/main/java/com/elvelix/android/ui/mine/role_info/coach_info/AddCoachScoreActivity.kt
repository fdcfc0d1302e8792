/*
 * Lets the user add or change one coach score entry. onCreate takes the coach id, entry id,
 * contest date and score text from the intent parameters. It titles the screen "add" when the
 * entry id is blank and "modify" otherwise, and wires the save button and the date row to shared
 * click dispatchers. A picked date is written back to contestTime, which stays a public field next
 * to the ids.
 */
package com.elvelix.android.ui.mine.role_info.coach_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.datepicker.DatePickerHelper
import app.avatar.BaseActivity
import coachinfo.DelayedTask
import app.display.MainHandler
import app.firstpage.ActionClickListener
import app.order.DispatchClickListener
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class AddCoachScoreActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * Exposed as plain JVM fields; stringParam1 to stringParam3 overwrite these defaults in
     * onCreate.
     */
    @JvmField var coachId = ""
    @JvmField var resumeId = ""
    @JvmField var contestTime = ""

    private lateinit var timeView: TextView
    lateinit var infoView: TextView
    lateinit var dateHelper: DatePickerHelper
    lateinit var waitDlgHelper: WaitDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentParams = intentParams
        coachId = intentParams.stringParam1
        resumeId = intentParams.stringParam2
        contestTime = intentParams.stringParam3

        setContentView(R.layout.activity_add_coach_score)

        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle(if (resumeId.isBlank()) R.string.add_coach_score else R.string.modify_coach_score)
        val rightView = topAreaLayout.rightTxtView
        rightView.textSize = 16f
        rightView.setTextColor(0xFF333437.toInt())
        rightView.setText(R.string.save)
        rightView.setOnClickListener(ActionClickListener(15, this))
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))

        timeView = findViewById(R.id.contest_time)
        // A blank date keeps the time view's text from the layout.
        if (!contestTime.isBlank()) {
            timeView.text = contestTime
        }
        findViewById<View>(R.id.contest_time_layout).setOnClickListener(DispatchClickListener(3, this))

        // Dates come back formatted as "yyyy.MM.dd"; the callback updates contestTime and the
        // shown text together so the two stay equal.
        dateHelper = DatePickerHelper(this, "yyyy.MM.dd", { format1Value, _ ->
            contestTime = format1Value
            timeView.setTextColor(0xFF333437.toInt())
            timeView.text = contestTime
        }, 2)

        infoView = findViewById(R.id.score_info)
        infoView.text = intentParams.stringParam4

        waitDlgHelper = WaitDialogHelper(this)
        // DelayedTask runs on the main handler 200 ms after onCreate.
        MainHandler.handler.postDelayed(DelayedTask(this, 0), 200L)
    }

}
