package com.elvelix.android.ui.mine.role_info.coach_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.datepicker.DatePickerHelper
import app.avatar.BaseActivity
import app.coach2.DelayedStartRunnable
import app.display.MainHandler
import app.firstpage.ActionClickListener
import app.order.DispatchClickListener
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class AddCoachScoreActivity : BaseActivity() {

    private var contestName = ""
    private var scoreId = ""
    private var contestTime = ""

    private lateinit var timeView: TextView
    private lateinit var scoreInfoView: TextView
    private lateinit var datePicker: DatePickerHelper
    private lateinit var waitDialogHelper: WaitDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentParams = getIntentParams()
        contestName = intentParams.contestName
        scoreId = intentParams.scoreId
        contestTime = intentParams.contestTime

        setContentView(R.layout.activity_add_coach_score)

        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle(if (scoreId.isBlank()) R.string.add_coach_score else R.string.modify_coach_score)
        val rightView = topAreaLayout.rightTxtView
        rightView.textSize = 16f
        rightView.setTextColor(0xFF333437.toInt())
        rightView.setText(R.string.save)
        rightView.setOnClickListener(ActionClickListener(15, this))
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))

        timeView = findViewById(R.id.contest_time)
        if (!contestTime.isBlank()) {
            timeView.text = contestTime
        }
        findViewById<View>(R.id.contest_time_layout).setOnClickListener(DispatchClickListener(3, this))

        datePicker = DatePickerHelper(this, "yyyy.MM.dd", { format1Value, _ ->
            contestTime = format1Value
            timeView.setTextColor(0xFF333437.toInt())
            timeView.text = contestTime
        }, 2)

        scoreInfoView = findViewById(R.id.score_info)
        scoreInfoView.text = intentParams.scoreInfo

        waitDialogHelper = WaitDialogHelper(this)
        MainHandler.handler.postDelayed(DelayedStartRunnable(this, 0), 200L)
    }

}
