/*
 * Screen for adding or, when a record id is passed in, editing one competition record of an
 * athlete. onCreate reads the athlete id and record id from the intent params. A blank record id
 * gives add mode; otherwise the title changes, pull-to-refresh is enabled and the stored record is
 * requested. Each field row hands this activity to AddAthleteScoreClickListener or
 * AddAthleteScoreDialogListener with an integer flag that tells the rows apart. Those listeners
 * and the callbacks read and write the public fields, which @JvmField exposes as plain Java
 * fields.
 */
package com.elvelix.android.ui.mine.athlete_score

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.datepicker.DatePickerHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.athlete.listeners.AddAthleteScoreClickListener
import app.athlete.listeners.AddAthleteScoreDialogListener
import app.athlete.listeners.AthleteRecordCallback
import app.avatar.BaseActivity
import app.callback3.ActionCallback
import com.elvelix.android.R
import com.elvelix.android.bean.RecordIdParam
import app.switchanim.WaitDialogHelper

// 添加运动员战绩
class AddAthleteScoreActivity : BaseActivity() {
  lateinit var refreshLayout: SwipeRefreshLayout // 刷新控件
  lateinit var dateHelper: DatePickerHelper // 比赛时间选择弹窗
  lateinit var waitDlgHelper: WaitDialogHelper // 等待提示框
  lateinit var timeView: TextView // 比赛时间控件
  lateinit var infoView: TextView // 成绩信息
  lateinit var rankView: TextView // 名次控件
  lateinit var groupView: TextView // 团体赛引入
  lateinit var categoryView: TextView // 大类控件
  lateinit var sexView: TextView // 性别控件
  lateinit var swordView: TextView // 剑种控件
  @JvmField
  var recordId = "" // 记录id, 编辑战绩的时候有值
  @JvmField
  var athleteId = "" // 运动员id
  @JvmField
  var regCode = ""
  @JvmField
  var contestDate = "" // 比赛时间
  var sort = "" // 名次
  var groupName = "" // 团体赛引入
  @JvmField
  var category = "" // 大类
  @JvmField
  var sex = "" // 性别
  @JvmField
  var swordType = "" // 剑种

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_add_athlete_score)
    val params = intentParams
    athleteId = params.stringParam1
    recordId = params.stringParam2
    // Any blank record id, empty or whitespace only, means adding; every other value means editing
    // that record.
    val titleRes = if (recordId.isBlank()) {// 判断类型：新增/编辑
      R.string.add_competition_career // 新增比赛战绩
    } else {
      R.string.modify_competition_career // 编辑比赛战绩
    }
    val titleArea = getTitleAreaByRes(titleRes)
    val topWhiteArea = titleArea.topArea
    refreshLayout = titleArea.refreshLayout!!
    // Only an edited record exists on the server to reload, so in add mode swiping does not
    // refresh.
    refreshLayout.isEnabled = !recordId.isBlank() // 编辑的时候才允许刷新
    refreshLayout.setOnRefreshListener(ActionCallback(1, this))
    // 提交
    topWhiteArea.rightTxtView.textSize = 16f
    topWhiteArea.rightTxtView.setTextColor(0xFF333437.toInt())
    topWhiteArea.rightTxtView.setText(R.string.save)
    // The same listener class also serves the group row (flag 1) and the category row (flag 2), so
    // DEFAULT_FLAG (0) is what marks this click as the save button.
    topWhiteArea.rightTxtView.setOnClickListener(AddAthleteScoreClickListener(this, DEFAULT_FLAG))
    // 比赛日期
    timeView = findViewById(R.id.contest_time)
    // Only the first formatted value, in yyyy.MM.dd form, is kept in contestDate; the label is
    // switched to the dark text colour once a date is chosen.
    dateHelper = DatePickerHelper(this, "yyyy.MM.dd",
        { format1Value, format2Value ->
          contestDate = format1Value
          timeView.setTextColor(0xFF333437.toInt())
          timeView.setText(contestDate)
        }, 2)
    // 选择比赛日期
    findViewById<View>(R.id.contest_time_layout)
        .setOnClickListener(AddAthleteScoreDialogListener(this, DEFAULT_FLAG))
    // 成绩信息
    infoView = findViewById(R.id.score_info)
    // 名次
    rankView = findViewById(R.id.sort)
    // 团体赛引入
    groupView = findViewById(R.id.group_name)
    findViewById<View>(R.id.group_name_layout).setOnClickListener(AddAthleteScoreClickListener(this, 1))
    // 剑种
    swordView = findViewById(R.id.sword_type)
    // Dialog rows are told apart by flag: 0 is the contest date, 1 is the sword type and 2 is sex.
    findViewById<View>(R.id.sword_type_layout).setOnClickListener(AddAthleteScoreDialogListener(this, 1))
    // 大类
    categoryView = findViewById(R.id.category)
    findViewById<View>(R.id.category_layout).setOnClickListener(AddAthleteScoreClickListener(this, 2))
    // 性别
    sexView = findViewById(R.id.sex)
    findViewById<View>(R.id.sex_layout).setOnClickListener(AddAthleteScoreDialogListener(this, 2))
    // UI
    waitDlgHelper = WaitDialogHelper(this)

    // 编辑的时候, 需要获取战绩详情
    if (!recordId.isBlank()) {
      // The request is sent last, after every lateinit view and waitDlgHelper is assigned. A
      // callback given this activity therefore never touches an uninitialised lateinit property,
      // which would throw.
      ApiConfig.apiService.getSingleAthleteRecord(RecordIdParam(recordId))
          .enqueue(AthleteRecordCallback(this))
    }
  }

  companion object {
    const val DEFAULT_FLAG = 0
    const val requestCode = 0
  }
}
